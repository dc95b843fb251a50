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

/**
 * Binds welfare_sign_to_sign_num_2_layout. It has the same add_flag, num_2_1_icon and num_2_2_icon
 * ids as the make-up variant, plus num_2_1_tv and num_2_2_tv.
 */
public final class WelfareSignToSignNum2LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addFlag;

  @NonNull
  public final ImageView num21Icon;

  @NonNull
  public final TextView num21Tv;

  @NonNull
  public final ImageView num22Icon;

  @NonNull
  public final TextView num22Tv;

  public WelfareSignToSignNum2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFlag, @NonNull ImageView num21Icon, @NonNull TextView num21Tv,
      @NonNull ImageView num22Icon, @NonNull TextView num22Tv) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.num21Icon = num21Icon;
    this.num21Tv = num21Tv;
    this.num22Icon = num22Icon;
    this.num22Tv = num22Tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. The parent, if any, only gives layout params.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_2_layout, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // The first missing id in this order is the one reported. Ids after it go unchecked, so fixing
    // one may expose the next.
    missingId: {
      id = R.id.add_flag;
      TextView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.num_2_1_icon;
      ImageView num21Icon = ViewBindings.findChildViewById(rootView, id);
      if (num21Icon == null) {
        break missingId;
      }

      id = R.id.num_2_1_tv;
      TextView num21Tv = ViewBindings.findChildViewById(rootView, id);
      if (num21Tv == null) {
        break missingId;
      }

      id = R.id.num_2_2_icon;
      ImageView num22Icon = ViewBindings.findChildViewById(rootView, id);
      if (num22Icon == null) {
        break missingId;
      }

      id = R.id.num_2_2_tv;
      TextView num22Tv = ViewBindings.findChildViewById(rootView, id);
      if (num22Tv == null) {
        break missingId;
      }

      // The three TextViews and two ImageViews alternate in the argument list. Their order must
      // match the constructor exactly, since a same-type swap still compiles.
      return new WelfareSignToSignNum2LayoutBinding((ConstraintLayout) rootView, addFlag, num21Icon,
          num21Tv, num22Icon, num22Tv);
    }
    // The message holds the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
