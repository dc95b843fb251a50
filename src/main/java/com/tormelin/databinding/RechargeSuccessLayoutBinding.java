/*
 * Binds the recharge success layout. inflate builds the tree from its resource, bind finds the
 * image, the navigation bar and three text views by id, and the constructor stores them with the
 * RelativeLayout root. A binding returned by bind holds no null field, because any missing view
 * makes bind throw first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class RechargeSuccessLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView successTv;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvContinue;

  /**
   * Assigns the arguments without checking them. Only bind guarantees they are present.
   */
  public RechargeSuccessLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull NavigationBar navigationBar, @NonNull TextView successTv, @NonNull TextView tvBack,
      @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.img = img;
    this.navigationBar = navigationBar;
    this.successTv = successTv;
    this.tvBack = tvBack;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. The root is added to it by hand when
   * attachToParent is true, which requires a non-null parent, and bind runs afterwards.
   */
  @NonNull
  public static RechargeSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks img, navigationBar, success_tv, tv_back and tv_continue in that order and stops at the
   * first one that is absent. That id is then resolved to a resource name for the exception.
   */
  @NonNull
  public static RechargeSuccessLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigationBar);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.success_tv;
      TextView successTv = ViewBindings.findChildViewById(rootView, R.id.success_tv);
      if (successTv == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, R.id.tv_continue);
      if (tvContinue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root class fails this cast after all five
      // lookups succeed.
      return new RechargeSuccessLayoutBinding((RelativeLayout) rootView, img, navigationBar,
          successTv, tvBack, tvContinue);
    }
    // Runs only when a lookup broke out of the block, and uses the id recorded just before that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
