/*
 * Binds the coin shop layout's views to typed, final fields so callers can reach them without
 * repeating lookups. Callers either use one of the inflate overloads, which build the hierarchy
 * and then call bind, or pass an already inflated root straight to bind. bind looks up eleven
 * child IDs in a fixed order and stops at the first one it cannot find, throwing an exception that
 * names that ID. The nested agreement layout is wrapped in its own LayoutVipAgreementBinding, so
 * this binding also owns a second binding. The fields never change after construction, and each
 * holds the very view object that sits in the hierarchy.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.adapter.creator.widget.CustomNestedScrollView;

public final class LayoutCoinShop590LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView chargeTips;

  @NonNull
  public final RecyclerView coinItems;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponRemark;

  /**
   * Holds a binding object rather than a view; its root is the child found under
   * layout_vip_agreement.
   */
  @NonNull
  public final LayoutVipAgreementBinding layoutVipAgreement;

  @NonNull
  public final ConstraintLayout newPayView;

  /**
   * A ConstraintLayout Group: setting its visibility also applies to the views it references in
   * the layout.
   */
  @NonNull
  public final Group payWayOldGroup;

  @NonNull
  public final TextView payWayTitle;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final RecyclerView payWaysNew;

  @NonNull
  public final CustomNestedScrollView topScroll;

  /**
   * Stores its arguments without any checks, so only bind guarantees that they come from one
   * hierarchy and that none is null.
   */
  public LayoutCoinShop590LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chargeTips, @NonNull RecyclerView coinItems,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponRemark,
      @NonNull LayoutVipAgreementBinding layoutVipAgreement,
      @NonNull ConstraintLayout newPayView, @NonNull Group payWayOldGroup,
      @NonNull TextView payWayTitle, @NonNull RecyclerView payWays,
      @NonNull RecyclerView payWaysNew, @NonNull CustomNestedScrollView topScroll) {
    this.rootView = rootView;
    this.chargeTips = chargeTips;
    this.coinItems = coinItems;
    this.couponLayout = couponLayout;
    this.couponRemark = couponRemark;
    this.layoutVipAgreement = layoutVipAgreement;
    this.newPayView = newPayView;
    this.payWayOldGroup = payWayOldGroup;
    this.payWayTitle = payWayTitle;
    this.payWays = payWays;
    this.payWaysNew = payWaysNew;
    this.topScroll = topScroll;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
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
  public static LayoutCoinShop590LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labeled block to the error path. id is set just before
    // each search, so it always holds the ID that failed.
    missingId: {
      id = R.id.charge_tips;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. If a view with this ID has another class, this assignment throws
      // ClassCastException instead of reaching the missing-ID message.
      TextView chargeTips = ViewBindings.findChildViewById(rootView, id);
      if (chargeTips == null) {
        break missingId;
      }

      id = R.id.coin_items;
      RecyclerView coinItems = ViewBindings.findChildViewById(rootView, id);
      if (coinItems == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_remark;
      TextView couponRemark = ViewBindings.findChildViewById(rootView, id);
      if (couponRemark == null) {
        break missingId;
      }

      id = R.id.layout_vip_agreement;
      View layoutVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipAgreement == null) {
        break missingId;
      }
      // The agreement view is bound at once, so its own lookups run before new_pay_view and the
      // later IDs here are checked.
      LayoutVipAgreementBinding binding_layoutVipAgreement = LayoutVipAgreementBinding.bind(layoutVipAgreement);

      id = R.id.new_pay_view;
      ConstraintLayout newPayView = ViewBindings.findChildViewById(rootView, id);
      if (newPayView == null) {
        break missingId;
      }

      id = R.id.pay_way_old_group;
      Group payWayOldGroup = ViewBindings.findChildViewById(rootView, id);
      if (payWayOldGroup == null) {
        break missingId;
      }

      id = R.id.pay_way_title;
      TextView payWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.pay_ways_new;
      RecyclerView payWaysNew = ViewBindings.findChildViewById(rootView, id);
      if (payWaysNew == null) {
        break missingId;
      }

      id = R.id.top_scroll;
      CustomNestedScrollView topScroll = ViewBindings.findChildViewById(rootView, id);
      if (topScroll == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, not a missing-ID error.
      return new LayoutCoinShop590LayoutBinding((ConstraintLayout) rootView, chargeTips, coinItems,
          couponLayout, couponRemark, binding_layoutVipAgreement, newPayView, payWayOldGroup,
          payWayTitle, payWays, payWaysNew, topScroll);
    }
    // Example: if coupon_remark is absent, the first three lookups succeed and id still holds
    // R.id.coupon_remark. The message then ends with a name of the form
    // <package>:id/coupon_remark, and the IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCoinShop590LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinShop590LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params; attaching
    // happens below. For that reason attachToParent true requires a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.layout_coin_shop_590_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
