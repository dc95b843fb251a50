/*
 * Binds the welfare_sign_gain_toast_layout tree: a ConstraintLayout root with two Flow helpers, a
 * title TextView and five included item layouts. bind resolves the Flows, then each num_N view in
 * turn, wrapping each one in a WelfareSignGainItemLayoutBinding through that class's bind, and
 * finally the title. It builds the instance only after all eight lookups pass. Each nested bind
 * searches only inside its own num_N view, so the five items can reuse the same inner ids without
 * clashing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WelfareSignGainToastLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Flow lineBottom;

  @NonNull
  public final Flow lineTop;

  /**
   * Nested binding for the view with id num_1; its iconImg and nameTv belong to that included
   * layout only, and num2 through num5 follow the same pattern.
   */
  @NonNull
  public final WelfareSignGainItemLayoutBinding num1;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num2;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num3;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num4;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num5;

  @NonNull
  public final TextView titleTv;

  public WelfareSignGainToastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow lineBottom, @NonNull Flow lineTop,
      @NonNull WelfareSignGainItemLayoutBinding num1,
      @NonNull WelfareSignGainItemLayoutBinding num2,
      @NonNull WelfareSignGainItemLayoutBinding num3,
      @NonNull WelfareSignGainItemLayoutBinding num4,
      @NonNull WelfareSignGainItemLayoutBinding num5, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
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
  public static WelfareSignGainToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGainToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_sign_gain_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGainToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is line_bottom, line_top, num_1 to num_5, then title_tv; the error names the
    // first failing view in that order, e.g. a layout lacking both num_3 and title_tv reports
    // num_3.
    missingId: {
      id = R.id.line_bottom;
      Flow lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      Flow lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.num_1;
      View num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming an inner id such as icon_img rather than
      // num_1. It also casts num1 to ConstraintLayout, so the included layout's root must be one.
      WelfareSignGainItemLayoutBinding binding_num1 = WelfareSignGainItemLayoutBinding.bind(num1);

      id = R.id.num_2;
      View num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num2 = WelfareSignGainItemLayoutBinding.bind(num2);

      id = R.id.num_3;
      View num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num3 = WelfareSignGainItemLayoutBinding.bind(num3);

      id = R.id.num_4;
      View num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num4 = WelfareSignGainItemLayoutBinding.bind(num4);

      id = R.id.num_5;
      View num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num5 = WelfareSignGainItemLayoutBinding.bind(num5);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The nested bindings are stored rather than the raw num_N views; each of those views stays
      // reachable through getRoot on its binding.
      return new WelfareSignGainToastLayoutBinding((ConstraintLayout) rootView, lineBottom, lineTop,
          binding_num1, binding_num2, binding_num3, binding_num4, binding_num5, titleTv);
    }
    // id here is whatever the last assignment set before the break, which is the id of the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
