/*
 * Holds the views of welfare_sign_group_item: a ConstraintLayout root, a RoundedImageView, a title
 * TextView and three included layouts bound as WelfareSignToSignNum1, Num2 and Num4 layout
 * bindings. bind checks the RoundedImageView first, then each group view, handing each one to its
 * own binding class's bind, then the title. Any missing id at either level aborts binding with an
 * exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareSignGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView highLight;

  /**
   * Inner views of the num_1_group include are reached through this binding, e.g.
   * num1Group.num1Tv.
   */
  @NonNull
  public final WelfareSignToSignNum1LayoutBinding num1Group;

  @NonNull
  public final WelfareSignToSignNum2LayoutBinding num2Group;

  /**
   * Wraps the view under num_4_group; its seven ImageViews are checked by
   * WelfareSignToSignNum4LayoutBinding.bind.
   */
  @NonNull
  public final WelfareSignToSignNum4LayoutBinding num4Group;

  @NonNull
  public final TextView titleTv;

  public WelfareSignGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView highLight, @NonNull WelfareSignToSignNum1LayoutBinding num1Group,
      @NonNull WelfareSignToSignNum2LayoutBinding num2Group,
      @NonNull WelfareSignToSignNum4LayoutBinding num4Group, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.highLight = highLight;
    this.num1Group = num1Group;
    this.num2Group = num2Group;
    this.num4Group = num4Group;
    this.titleTv = titleTv;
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
  public static WelfareSignGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_sign_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that a break leaves the failing one in id. Nested
    // binds run right after their group is found, so an inner failure throws before title_tv is
    // checked.
    missingId: {
      id = R.id.high_light;
      RoundedImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.num_1_group;
      View num1Group = ViewBindings.findChildViewById(rootView, id);
      if (num1Group == null) {
        break missingId;
      }
      // The nested bind receives the group's own view, casts it to ConstraintLayout and searches
      // only its subtree for num_1_icon and num_1_tv.
      WelfareSignToSignNum1LayoutBinding binding_num1Group = WelfareSignToSignNum1LayoutBinding.bind(num1Group);

      id = R.id.num_2_group;
      View num2Group = ViewBindings.findChildViewById(rootView, id);
      if (num2Group == null) {
        break missingId;
      }
      WelfareSignToSignNum2LayoutBinding binding_num2Group = WelfareSignToSignNum2LayoutBinding.bind(num2Group);

      id = R.id.num_4_group;
      View num4Group = ViewBindings.findChildViewById(rootView, id);
      if (num4Group == null) {
        break missingId;
      }
      WelfareSignToSignNum4LayoutBinding binding_num4Group = WelfareSignToSignNum4LayoutBinding.bind(num4Group);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WelfareSignGroupItemBinding((ConstraintLayout) rootView, highLight,
          binding_num1Group, binding_num2Group, binding_num4Group, titleTv);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
