/*
 * Binds the welfare_sign_already_group_item layout, which nests three included sub-layouts next to
 * a completion image and a title text. bind finds each included root by ID and wraps it by calling
 * that binding class's own bind, so callers reach nested views through num1Group and the others
 * instead of looking them up. Lookups run in a fixed order: the completion image, the three
 * groups, then the title. The first missing ID ends the method with an exception that names it.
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

public final class WelfareSignAlreadyGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView completeImg;

  /**
   * Holds a binding object rather than a view, built from the view found under num_1_group. The
   * two fields below are built the same way from their own IDs.
   */
  @NonNull
  public final WelfareSignToSignNum1LayoutBinding num1Group;

  @NonNull
  public final WelfareSignToSignNum2LayoutBinding num2Group;

  @NonNull
  public final WelfareSignToSignNum4LayoutBinding num4Group;

  @NonNull
  public final TextView titleTv;

  public WelfareSignAlreadyGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView completeImg, @NonNull WelfareSignToSignNum1LayoutBinding num1Group,
      @NonNull WelfareSignToSignNum2LayoutBinding num2Group,
      @NonNull WelfareSignToSignNum4LayoutBinding num4Group, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.completeImg = completeImg;
    this.num1Group = num1Group;
    this.num2Group = num2Group;
    this.num4Group = num4Group;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignAlreadyGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignAlreadyGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_sign_already_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignAlreadyGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.complete_img;
      ImageView completeImg = ViewBindings.findChildViewById(rootView, id);
      if (completeImg == null) {
        break missingId;
      }

      id = R.id.num_1_group;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View num1Group = ViewBindings.findChildViewById(rootView, id);
      if (num1Group == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later IDs are
      // checked. Anything thrown by that bind therefore surfaces before title_tv is checked.
      WelfareSignToSignNum1LayoutBinding binding_num1Group =
          WelfareSignToSignNum1LayoutBinding.bind(num1Group);

      id = R.id.num_2_group;
      View num2Group = ViewBindings.findChildViewById(rootView, id);
      if (num2Group == null) {
        break missingId;
      }
      WelfareSignToSignNum2LayoutBinding binding_num2Group =
          WelfareSignToSignNum2LayoutBinding.bind(num2Group);

      id = R.id.num_4_group;
      View num4Group = ViewBindings.findChildViewById(rootView, id);
      if (num4Group == null) {
        break missingId;
      }
      WelfareSignToSignNum4LayoutBinding binding_num4Group =
          WelfareSignToSignNum4LayoutBinding.bind(num4Group);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WelfareSignAlreadyGroupItemBinding((ConstraintLayout) rootView, completeImg,
          binding_num1Group, binding_num2Group, binding_num4Group, titleTv);
    }
    // Only the IDs checked in this method can appear here. For example, a missing num_4_group
    // gives a message that names num_4_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
