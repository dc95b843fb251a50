/*
 * Binds welfare_sign_to_sign_num_2_layout, a ConstraintLayout root holding an ImageView under
 * add_flag and two icon-and-text pairs under num_21 and num_22. WelfareSignGroupItemBinding
 * reaches it through num2Group. bind fills all five fields or throws, and the private constructor
 * keeps bind the only route.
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

public final class WelfareSignToSignNum2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the id add_flag with WelfareSignMakeUpNum2LayoutBinding; the lookups stay separate
   * because each bind searches only beneath its own root.
   */
  @NonNull
  public final ImageView addFlag;

  @NonNull
  public final ImageView num21Icon;

  @NonNull
  public final TextView num21Tv;

  @NonNull
  public final ImageView num22Icon;

  @NonNull
  public final TextView num22Tv;

  private WelfareSignToSignNum2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addFlag, @NonNull ImageView num21Icon, @NonNull TextView num21Tv,
      @NonNull ImageView num22Icon, @NonNull TextView num22Tv) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.num21Icon = num21Icon;
    this.num21Tv = num21Tv;
    this.num22Icon = num22Icon;
    this.num22Tv = num22Tv;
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
  public static WelfareSignToSignNum2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; the addView below does that when asked.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order and the first null one decides the message, e.g. a tree
    // missing both num_21_tv and num_22_icon reports num_21_tv.
    missingId: {
      id = R.id.add_flag;
      ImageView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.num_21_icon;
      ImageView num21Icon = ViewBindings.findChildViewById(rootView, id);
      if (num21Icon == null) {
        break missingId;
      }

      id = R.id.num_21_tv;
      TextView num21Tv = ViewBindings.findChildViewById(rootView, id);
      if (num21Tv == null) {
        break missingId;
      }

      id = R.id.num_22_icon;
      ImageView num22Icon = ViewBindings.findChildViewById(rootView, id);
      if (num22Icon == null) {
        break missingId;
      }

      id = R.id.num_22_tv;
      TextView num22Tv = ViewBindings.findChildViewById(rootView, id);
      if (num22Tv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child was found, so a wrong root
      // type fails here with ClassCastException.
      return new WelfareSignToSignNum2LayoutBinding((ConstraintLayout) rootView, addFlag, num21Icon,
          num21Tv, num22Icon, num22Tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
