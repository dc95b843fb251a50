/*
 * Binds the vip member layout: a ConstraintLayout root holding an ImageView, two text views, a
 * UserHeadView and a renewal tip text. bind looks up each child by id under the given root in a
 * fixed order and builds the binding only if all of them are found. The inflate overloads inflate
 * the layout and pass its root to bind. LayoutVipPageTopViewBinding reuses this bind for its
 * nested member view.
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
import com.tormelin.UserHeadView;

public final class LayoutVipMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final UserHeadView userHeadView;

  @NonNull
  public final TextView vipRenewalTip;

  public LayoutVipMemberBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivVip,
      @NonNull TextView tvName, @NonNull TextView tvOther, @NonNull UserHeadView userHeadView,
      @NonNull TextView vipRenewalTip) {
    this.rootLayout = rootLayout;
    this.ivVip = ivVip;
    this.tvName = tvName;
    this.tvOther = tvOther;
    this.userHeadView = userHeadView;
    this.vipRenewalTip = vipRenewalTip;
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
  public static LayoutVipMemberBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the block it holds the id of the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.iv_vip;
      // Each lookup searches below rootView, and a miss jumps past the return to the error path
      // after the block.
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      UserHeadView userHeadView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      id = R.id.vip_renewal_tip;
      TextView vipRenewalTip = ViewBindings.findChildViewById(rootView, id);
      if (vipRenewalTip == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutVipMemberBinding((ConstraintLayout) rootView, ivVip, tvName, tvOther,
          userHeadView, vipRenewalTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // example, if tv_name is absent, id is R.id.tv_name and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVipMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_vip_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
