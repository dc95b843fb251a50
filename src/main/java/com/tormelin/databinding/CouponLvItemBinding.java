/*
 * Binds R.layout.coupon_lv_item, a LinearLayout root that holds a coupon row: a type label, a
 * dashed-line image, and text views for detail, price, validity and yuan. inflate inflates the
 * layout and passes it to bind. bind looks up the six children in field order and throws a
 * NullPointerException naming the first ID not found. A row view inflated elsewhere can also be
 * passed to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.LeanTextView;

public final class CouponLvItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LeanTextView found under the ID coupon_item_type, whose prefix differs from the voucher_item
   * IDs of the other children.
   */
  @NonNull
  public final LeanTextView couponItemType;

  @NonNull
  public final ImageView voucherItemDashlineNormal;

  @NonNull
  public final TextView voucherItemDetail;

  @NonNull
  public final TextView voucherItemPrice;

  @NonNull
  public final TextView voucherItemValidity;

  @NonNull
  public final TextView voucherItemYuan;

  /**
   * Keeps each view as passed, in field order; bind is the caller that first checks each one was
   * found.
   */
  public CouponLvItemBinding(@NonNull LinearLayout rootView,
      @NonNull LeanTextView couponItemType,
      @NonNull ImageView voucherItemDashlineNormal, @NonNull TextView voucherItemDetail,
      @NonNull TextView voucherItemPrice, @NonNull TextView voucherItemValidity,
      @NonNull TextView voucherItemYuan) {
    this.rootView = rootView;
    this.couponItemType = couponItemType;
    this.voucherItemDashlineNormal = voucherItemDashlineNormal;
    this.voucherItemDetail = voucherItemDetail;
    this.voucherItemPrice = voucherItemPrice;
    this.voucherItemValidity = voucherItemValidity;
    this.voucherItemYuan = voucherItemYuan;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponLvItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, when only voucher_item_validity is absent,
    // the first four lookups succeed and the break leaves id on that ID, so the message names it.
    // voucher_item_yuan is never checked in that case.
    int id;
    missingId: {
      id = R.id.coupon_item_type;
      // The result is returned as the declared type, so a view of another class under this ID
      // throws ClassCastException rather than the missing-view error.
      LeanTextView couponItemType = ViewBindings.findChildViewById(rootView, id);
      if (couponItemType == null) {
        break missingId;
      }

      id = R.id.voucher_item_dashline_normal;
      ImageView voucherItemDashlineNormal = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDashlineNormal == null) {
        break missingId;
      }

      id = R.id.voucher_item_detail;
      TextView voucherItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDetail == null) {
        break missingId;
      }

      id = R.id.voucher_item_price;
      TextView voucherItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemPrice == null) {
        break missingId;
      }

      id = R.id.voucher_item_validity;
      TextView voucherItemValidity = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemValidity == null) {
        break missingId;
      }

      id = R.id.voucher_item_yuan;
      TextView voucherItemYuan = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemYuan == null) {
        break missingId;
      }

      return new CouponLvItemBinding((LinearLayout) rootView, couponItemType,
          voucherItemDashlineNormal, voucherItemDetail, voucherItemPrice, voucherItemValidity,
          voucherItemYuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
