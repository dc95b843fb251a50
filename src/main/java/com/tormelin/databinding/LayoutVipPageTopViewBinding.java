/*
 * Binds the vip page top view: a ConstraintLayout root with an AsyncViewStub, a background view, a
 * content LinearLayout, a nested member layout and a radius view. bind looks up each child by id
 * in a fixed order. It hands the member view to LayoutVipMemberBinding.bind, so the result carries
 * a full nested binding instead of a plain View. A missing id at either level ends in a
 * NullPointerException naming that id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutVipPageTopViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncViewStub avsVipPower;

  @NonNull
  public final View layoutTopBg;

  @NonNull
  public final LinearLayout layoutTopContent;

  /**
   * A nested binding over the view with id layout_vip_member; the member's own views are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final LayoutVipMemberBinding vipMemberBinding;

  @NonNull
  public final View viewRadius;

  public LayoutVipPageTopViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub avsVipPower, @NonNull View layoutTopBg,
      @NonNull LinearLayout layoutTopContent, @NonNull LayoutVipMemberBinding vipMemberBinding,
      @NonNull View viewRadius) {
    this.rootLayout = rootLayout;
    this.avsVipPower = avsVipPower;
    this.layoutTopBg = layoutTopBg;
    this.layoutTopContent = layoutTopContent;
    this.vipMemberBinding = vipMemberBinding;
    this.viewRadius = viewRadius;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutVipPageTopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avs_vip_power;
      AsyncViewStub avsVipPower = ViewBindings.findChildViewById(rootView, id);
      if (avsVipPower == null) {
        break missingId;
      }

      id = R.id.layout_top_bg;
      View layoutTopBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBg == null) {
        break missingId;
      }

      id = R.id.layout_top_content;
      LinearLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.layout_vip_member;
      View layoutVipMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipMember == null) {
        break missingId;
      }
      // Binding the nested layout here means a view missing inside the member layout throws from
      // LayoutVipMemberBinding.bind before view_radius is checked, and the member root must be a
      // ConstraintLayout.
      LayoutVipMemberBinding binding_vipMember = LayoutVipMemberBinding.bind(layoutVipMember);

      id = R.id.view_radius;
      View viewRadius = ViewBindings.findChildViewById(rootView, id);
      if (viewRadius == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout, as in the other bindings in this package.
      return new LayoutVipPageTopViewBinding((ConstraintLayout) rootView, avsVipPower, layoutTopBg,
          layoutTopContent, binding_vipMember, viewRadius);
    }
    // Reached only through a break, with id set to the first top-level view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVipPageTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPageTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_vip_page_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
