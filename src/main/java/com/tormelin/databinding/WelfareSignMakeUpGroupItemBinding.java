/*
 * Binds welfare_sign_make_up_group_item: a ConstraintLayout root holding a TextView under
 * make_up_btn, a SpaceView, an ImageView, a title TextView and two included layouts. The included
 * layouts are bound as WelfareSignMakeUpNum1LayoutBinding and WelfareSignMakeUpNum2LayoutBinding.
 * bind looks the children up in field order, hands each group view to its nested binding's bind,
 * and builds the instance only when every lookup succeeded. Fields are final, so a binding
 * reflects one inflated tree for its whole lifetime.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WelfareSignMakeUpGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView makeUpBtn;

  /**
   * Typed as the app's SpaceView, so the view under make_up_flag must be that class or a subclass;
   * a different type fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SpaceView makeUpFlag;

  @NonNull
  public final ImageView makeUpImg;

  /**
   * Wraps the num_1_group include; its single ImageView is bound from the id num_1_icon.
   */
  @NonNull
  public final WelfareSignMakeUpNum1LayoutBinding num1Group;

  @NonNull
  public final WelfareSignMakeUpNum2LayoutBinding num2Group;

  @NonNull
  public final TextView titleTv;

  public WelfareSignMakeUpGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView makeUpBtn, @NonNull SpaceView makeUpFlag, @NonNull ImageView makeUpImg,
      @NonNull WelfareSignMakeUpNum1LayoutBinding num1Group,
      @NonNull WelfareSignMakeUpNum2LayoutBinding num2Group, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.makeUpBtn = makeUpBtn;
    this.makeUpFlag = makeUpFlag;
    this.makeUpImg = makeUpImg;
    this.num1Group = num1Group;
    this.num2Group = num2Group;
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
  public static WelfareSignMakeUpGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignMakeUpGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params; attachment happens
    // below when requested.
    View root = inflater.inflate(R.layout.welfare_sign_make_up_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignMakeUpGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that lookup, so for a tree missing make_up_img the
    // message names make_up_img even if later views are also absent.
    missingId: {
      id = R.id.make_up_btn;
      TextView makeUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeUpBtn == null) {
        break missingId;
      }

      id = R.id.make_up_flag;
      SpaceView makeUpFlag = ViewBindings.findChildViewById(rootView, id);
      if (makeUpFlag == null) {
        break missingId;
      }

      id = R.id.make_up_img;
      ImageView makeUpImg = ViewBindings.findChildViewById(rootView, id);
      if (makeUpImg == null) {
        break missingId;
      }

      id = R.id.num_1_group;
      View num1Group = ViewBindings.findChildViewById(rootView, id);
      if (num1Group == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there with the inner id, before num_2_group
      // or title_tv are checked.
      WelfareSignMakeUpNum1LayoutBinding binding_num1Group = WelfareSignMakeUpNum1LayoutBinding.bind(num1Group);

      id = R.id.num_2_group;
      View num2Group = ViewBindings.findChildViewById(rootView, id);
      if (num2Group == null) {
        break missingId;
      }
      WelfareSignMakeUpNum2LayoutBinding binding_num2Group = WelfareSignMakeUpNum2LayoutBinding.bind(num2Group);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WelfareSignMakeUpGroupItemBinding((ConstraintLayout) rootView, makeUpBtn,
          makeUpFlag, makeUpImg, binding_num1Group, binding_num2Group, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
