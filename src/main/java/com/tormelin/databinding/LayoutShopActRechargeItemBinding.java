/*
 * Holds typed references to the 24 child views of the recharge item layout and to its
 * ConstraintLayout root, so callers can set images, texts and visibility without calling
 * findViewById again. Either inflate method builds the view tree from
 * R.layout.layout_shop_act_recharge_item and hands it to bind. bind can also be called directly on
 * a tree inflated elsewhere. It looks up every child by id and passes them all to the private
 * constructor. The object keeps no state beyond these final references, each set once at
 * construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and is non-null once bind returns.
 */
public final class LayoutShopActRechargeItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private. getRootLayout and getRoot both return this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivMain1;

  @NonNull
  public final ImageView ivMain2;

  @NonNull
  public final ImageView ivOther1;

  @NonNull
  public final ImageView ivOther2;

  @NonNull
  public final ImageView ivOther4;

  @NonNull
  public final ImageView ivOtherCoupon;

  @NonNull
  public final LinearLayout layoutLine1;

  @NonNull
  public final LinearLayout layoutLine2;

  @NonNull
  public final LinearLayout layoutLine3;

  @NonNull
  public final LinearLayout layoutLine4;

  @NonNull
  public final LinearLayout layoutLineBottom;

  @NonNull
  public final LinearLayout layoutLineContent;

  @NonNull
  public final TextView tvBottomPrice;

  @NonNull
  public final TextView tvBottomPriceOri;

  @NonNull
  public final TextView tvLeftTips;

  @NonNull
  public final TextView tvMain1;

  @NonNull
  public final TextView tvMain2;

  @NonNull
  public final TextView tvOther1;

  @NonNull
  public final TextView tvOther2;

  @NonNull
  public final TextView tvOther4;

  @NonNull
  public final TextView tvOtherCoupon;

  @NonNull
  public final TextView tvRightTips;

  @NonNull
  public final TextView tvStraightDown;

  @NonNull
  public final View viewStraightDown;

  /**
   * Only stores the references and does no lookups or checks. The non-null guarantee therefore
   * rests on bind having checked each view first.
   */
  private LayoutShopActRechargeItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivMain1, @NonNull ImageView ivMain2, @NonNull ImageView ivOther1,
      @NonNull ImageView ivOther2, @NonNull ImageView ivOther4, @NonNull ImageView ivOtherCoupon,
      @NonNull LinearLayout layoutLine1, @NonNull LinearLayout layoutLine2,
      @NonNull LinearLayout layoutLine3, @NonNull LinearLayout layoutLine4,
      @NonNull LinearLayout layoutLineBottom, @NonNull LinearLayout layoutLineContent,
      @NonNull TextView tvBottomPrice, @NonNull TextView tvBottomPriceOri,
      @NonNull TextView tvLeftTips, @NonNull TextView tvMain1, @NonNull TextView tvMain2,
      @NonNull TextView tvOther1, @NonNull TextView tvOther2, @NonNull TextView tvOther4,
      @NonNull TextView tvOtherCoupon, @NonNull TextView tvRightTips,
      @NonNull TextView tvStraightDown, @NonNull View viewStraightDown) {
    this.rootLayout = rootLayout;
    this.ivMain1 = ivMain1;
    this.ivMain2 = ivMain2;
    this.ivOther1 = ivOther1;
    this.ivOther2 = ivOther2;
    this.ivOther4 = ivOther4;
    this.ivOtherCoupon = ivOtherCoupon;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.layoutLine3 = layoutLine3;
    this.layoutLine4 = layoutLine4;
    this.layoutLineBottom = layoutLineBottom;
    this.layoutLineContent = layoutLineContent;
    this.tvBottomPrice = tvBottomPrice;
    this.tvBottomPriceOri = tvBottomPriceOri;
    this.tvLeftTips = tvLeftTips;
    this.tvMain1 = tvMain1;
    this.tvMain2 = tvMain2;
    this.tvOther1 = tvOther1;
    this.tvOther2 = tvOther2;
    this.tvOther4 = tvOther4;
    this.tvOtherCoupon = tvOtherCoupon;
    this.tvRightTips = tvRightTips;
    this.tvStraightDown = tvStraightDown;
    this.viewStraightDown = viewStraightDown;
  }

  /**
   * Typed counterpart of getRoot: both return the same ConstraintLayout, but this one needs no
   * cast by the caller.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Required by ViewBinding. This is the view a caller adds to a container or list.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the view stays detached.
   */
  @NonNull
  public static LayoutShopActRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShopActRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit that
    // parent while keeping the view detached. addView below attaches it only when attachToParent
    // is true, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shop_act_recharge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a missing child fails here exactly as it would in a
    // direct bind call.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and builds the binding only if all 24 are found.
   * Example: if iv_main_1 and iv_main_2 exist but iv_other_1 does not, id holds R.id.iv_other_1
   * when the block is left. The exception then names that resource, and the later views are never
   * searched.
   */
  @NonNull
  public static LayoutShopActRechargeItemBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the id that failed.
    int id;
    // Leaving this labelled block by break is the only way to reach the throw below. A full run
    // returns from inside the block.
    missingId: {
      id = R.id.iv_main_1;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Each null ends the lookups at once.
      ImageView ivMain1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMain1 == null) {
        break missingId;
      }

      id = R.id.iv_main_2;
      ImageView ivMain2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMain2 == null) {
        break missingId;
      }

      id = R.id.iv_other_1;
      ImageView ivOther1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther1 == null) {
        break missingId;
      }

      id = R.id.iv_other_2;
      ImageView ivOther2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther2 == null) {
        break missingId;
      }

      id = R.id.iv_other_4;
      ImageView ivOther4 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther4 == null) {
        break missingId;
      }

      id = R.id.iv_other_coupon;
      ImageView ivOtherCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherCoupon == null) {
        break missingId;
      }

      id = R.id.layout_line_1;
      LinearLayout layoutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine1 == null) {
        break missingId;
      }

      id = R.id.layout_line_2;
      LinearLayout layoutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine2 == null) {
        break missingId;
      }

      id = R.id.layout_line_3;
      LinearLayout layoutLine3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine3 == null) {
        break missingId;
      }

      id = R.id.layout_line_4;
      LinearLayout layoutLine4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine4 == null) {
        break missingId;
      }

      id = R.id.layout_line_bottom;
      LinearLayout layoutLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutLineBottom == null) {
        break missingId;
      }

      id = R.id.layout_line_content;
      LinearLayout layoutLineContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLineContent == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price;
      TextView tvBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPrice == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price_ori;
      TextView tvBottomPriceOri = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPriceOri == null) {
        break missingId;
      }

      id = R.id.tv_left_tips;
      TextView tvLeftTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTips == null) {
        break missingId;
      }

      id = R.id.tv_main_1;
      TextView tvMain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain1 == null) {
        break missingId;
      }

      id = R.id.tv_main_2;
      TextView tvMain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain2 == null) {
        break missingId;
      }

      id = R.id.tv_other_1;
      TextView tvOther1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther1 == null) {
        break missingId;
      }

      id = R.id.tv_other_2;
      TextView tvOther2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther2 == null) {
        break missingId;
      }

      id = R.id.tv_other_4;
      TextView tvOther4 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther4 == null) {
        break missingId;
      }

      id = R.id.tv_other_coupon;
      TextView tvOtherCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherCoupon == null) {
        break missingId;
      }

      id = R.id.tv_right_tips;
      TextView tvRightTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTips == null) {
        break missingId;
      }

      id = R.id.tv_straight_down;
      TextView tvStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (tvStraightDown == null) {
        break missingId;
      }

      // Declared as a plain View, so a view of any type with this id passes the check.
      id = R.id.view_straight_down;
      View viewStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (viewStraightDown == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type fails here
      // with ClassCastException, even after all lookups succeed.
      return new LayoutShopActRechargeItemBinding((ConstraintLayout) rootView, ivMain1, ivMain2,
          ivOther1, ivOther2, ivOther4, ivOtherCoupon, layoutLine1, layoutLine2, layoutLine3,
          layoutLine4, layoutLineBottom, layoutLineContent, tvBottomPrice, tvBottomPriceOri,
          tvLeftTips, tvMain1, tvMain2, tvOther1, tvOther2, tvOther4, tvOtherCoupon, tvRightTips,
          tvStraightDown, viewStraightDown);
    }
    // getResourceName turns the int id into its full resource name, which reads more clearly in a
    // crash log than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
