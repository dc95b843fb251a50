/*
 * Binds the style56_item_layout row, a LinearLayout holding two sub-items whose views are bound by
 * Style56ItemSubBinding. bind finds each sub-item root by id, then delegates to the nested bind.
 * One row object therefore exposes both halves as their own bindings.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class Style56ItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Style56ItemSubBinding left;

  @NonNull
  public final Style56ItemSubBinding tight;

  public Style56ItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Style56ItemSubBinding left, @NonNull Style56ItemSubBinding tight) {
    this.rootView = rootView;
    this.left = left;
    this.tight = tight;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Style56ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Style56ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style56_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Style56ItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.style56_left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      // The nested bind needs this child to be a RelativeLayout containing image, tv_sub_title and
      // tv_title. If one of those is missing, it throws naming that inner id, not style56_left.
      Style56ItemSubBinding binding_left = Style56ItemSubBinding.bind(left);

      id = R.id.style56_tight;
      View tight = ViewBindings.findChildViewById(rootView, id);
      if (tight == null) {
        break missingId;
      }
      // The same rule applies to the second sub-item. The left one is already fully bound before
      // this lookup runs, so a fault on the left is reported first.
      Style56ItemSubBinding binding_tight = Style56ItemSubBinding.bind(tight);

      // Only reached when both sub-items were found and bound; the root must be a LinearLayout.
      return new Style56ItemLayoutBinding((LinearLayout) rootView, binding_left, binding_tight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
