/*
 * Binds welfare_sign_make_up_num_1_layout, whose ConstraintLayout root holds one ImageView. It is
 * used either after inflating the layout or, as WelfareSignMakeUpGroupItemBinding does, on an
 * included view found under num_1_group.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WelfareSignMakeUpNum1LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the id num_1_icon, not from an id matching the field name;
   * WelfareSignToSignNum1LayoutBinding's num1Icon uses the same id in a separate layout.
   */
  @NonNull
  public final ImageView numIcon;

  public WelfareSignMakeUpNum1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView numIcon) {
    this.rootView = rootView;
    this.numIcon = numIcon;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignMakeUpNum1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignMakeUpNum1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_sign_make_up_num_1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignMakeUpNum1LayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be num_1_icon when the break fires.
    missingId: {
      id = R.id.num_1_icon;
      ImageView numIcon = ViewBindings.findChildViewById(rootView, id);
      if (numIcon == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, the cast throws ClassCastException after the icon
      // lookup has already succeeded.
      return new WelfareSignMakeUpNum1LayoutBinding((ConstraintLayout) rootView, numIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
