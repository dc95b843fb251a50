/*
 * Binds a coupon panel layout whose root is a ConstraintLayout containing two text views and an
 * image. Inflation and binding go through one path: inflate produces the root and hands it to
 * bind. Bind looks up the balance, tip and title views in that order and builds the binding only
 * when all three exist; otherwise it throws naming the first missing ID.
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

public final class LayoutChapterPayCouponBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView couponBalance;

  @NonNull
  public final ImageView couponTip;

  @NonNull
  public final TextView couponTitle;

  public LayoutChapterPayCouponBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView couponBalance, @NonNull ImageView couponTip,
      @NonNull TextView couponTitle) {
    this.rootLayout = rootLayout;
    this.couponBalance = couponBalance;
    this.couponTip = couponTip;
    this.couponTitle = couponTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayCouponBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The lookups run in the order balance, tip, title. If the tip and title are both missing, the
    // loop breaks at coupon_tip first, so only that ID is reported.
    missingId: {
      id = R.id.coupon_balance;
      TextView couponBalance = ViewBindings.findChildViewById(rootView, id);
      if (couponBalance == null) {
        break missingId;
      }

      id = R.id.coupon_tip;
      ImageView couponTip = ViewBindings.findChildViewById(rootView, id);
      if (couponTip == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      // The root is cast last, so a wrongly typed root fails with ClassCastException only after
      // all three children were found.
      return new LayoutChapterPayCouponBinding((ConstraintLayout) rootView, couponBalance, couponTip,
          couponTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPayCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, then added manually when asked. This keeps
    // attachment and binding in one order: first add, then bind.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
