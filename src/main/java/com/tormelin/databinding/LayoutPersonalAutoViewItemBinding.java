/*
 * Binds the layout_personal_auto_view_item layout, a FrameLayout root holding two ViewStub
 * placeholders, to final fields. inflate builds the tree and calls bind. bind finds both stubs by
 * id, or throws naming the first one it did not find. Callers inflate the stubs later through
 * these fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutPersonalAutoViewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field keeps the stub itself. ViewStub.inflate replaces the stub in its parent with the
   * inflated layout, so bind has to run while both stubs are still in the tree.
   */
  @NonNull
  public final ViewStub vsPersonalVip;

  @NonNull
  public final ViewStub vsVipWelfare;

  public LayoutPersonalAutoViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub vsPersonalVip, @NonNull ViewStub vsVipWelfare) {
    this.rootView = rootView;
    this.vsPersonalVip = vsPersonalVip;
    this.vsVipWelfare = vsVipWelfare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalAutoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalAutoViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false, because the root is attached by
    // a later addView call.
    View root = inflater.inflate(R.layout.layout_personal_auto_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalAutoViewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.vs_personal_vip;

      // The assignment casts the found view, so a view under vs_personal_vip that is not a
      // ViewStub throws ClassCastException.
      ViewStub vsPersonalVip = ViewBindings.findChildViewById(rootView, id);
      if (vsPersonalVip == null) {
        break missingId;
      }

      id = R.id.vs_vip_welfare;

      ViewStub vsVipWelfare = ViewBindings.findChildViewById(rootView, id);
      if (vsVipWelfare == null) {
        break missingId;
      }

      return new LayoutPersonalAutoViewItemBinding((FrameLayout) rootView, vsPersonalVip,
          vsVipWelfare);
    }
    // id holds vs_personal_vip if the first stub is missing, otherwise vs_vip_welfare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
