/*
 * Binds the recharge item layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up eighteen child views by id and passes
 * them, with the root, to a private constructor. If any id is absent, bind throws and no binding
 * is created, so every binding that exists holds the full set of views. Callers that already have
 * an inflated view call bind directly, and getRoot returns the ConstraintLayout root for adding to
 * a screen or list.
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

public final class LayoutActRechargeItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to ConstraintLayout, so getRoot can return that
   * type without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field from here down is non-null once bind returns, because bind throws
   * before construction if any lookup comes back null.
   */
  @NonNull
  public final ImageView ivMain1;

  @NonNull
  public final ImageView ivMain2;

  @NonNull
  public final ImageView ivOther1;

  @NonNull
  public final ImageView ivOther2;

  @NonNull
  public final LinearLayout layoutLine1;

  @NonNull
  public final LinearLayout layoutLine2;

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
  public final TextView tvRightTips;

  @NonNull
  public final TextView tvStraightDown;

  /**
   * Declared as plain View because bind looks it up with that type, so only View members are
   * available without a cast.
   */
  @NonNull
  public final View viewStraightDown;

  /**
   * Private, so bind is the only way to build a binding. Its parameters follow the same positional
   * order bind passes them in, and reordering one side alone would silently swap same-typed views
   * such as ivMain1 and ivMain2.
   */
  private LayoutActRechargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMain1, @NonNull ImageView ivMain2, @NonNull ImageView ivOther1,
      @NonNull ImageView ivOther2, @NonNull LinearLayout layoutLine1,
      @NonNull LinearLayout layoutLine2, @NonNull LinearLayout layoutLineBottom,
      @NonNull LinearLayout layoutLineContent, @NonNull TextView tvBottomPrice,
      @NonNull TextView tvBottomPriceOri, @NonNull TextView tvLeftTips, @NonNull TextView tvMain1,
      @NonNull TextView tvMain2, @NonNull TextView tvOther1, @NonNull TextView tvOther2,
      @NonNull TextView tvRightTips, @NonNull TextView tvStraightDown, @NonNull View viewStraightDown) {
    this.rootView = rootView;
    this.ivMain1 = ivMain1;
    this.ivMain2 = ivMain2;
    this.ivOther1 = ivOther1;
    this.ivOther2 = ivOther2;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.layoutLineBottom = layoutLineBottom;
    this.layoutLineContent = layoutLineContent;
    this.tvBottomPrice = tvBottomPrice;
    this.tvBottomPriceOri = tvBottomPriceOri;
    this.tvLeftTips = tvLeftTips;
    this.tvMain1 = tvMain1;
    this.tvMain2 = tvMain2;
    this.tvOther1 = tvOther1;
    this.tvOther2 = tvOther2;
    this.tvRightTips = tvRightTips;
    this.tvStraightDown = tvStraightDown;
    this.viewStraightDown = viewStraightDown;
  }

  /**
   * Returns the same root instance on every call; it is the view to add to a parent when the
   * binding was inflated without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent layout params and the
   * caller must add it.
   */
  @NonNull
  public static LayoutActRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static LayoutActRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent's type while
    // leaving the attach step to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_act_recharge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any id fails here with the same
    // exception.
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree holds the required ids. rootView must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static LayoutActRechargeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in a fixed order, and id is overwritten before each lookup, so after a
      // break it names exactly the view that was absent.
      id = R.id.iv_main_1;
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

      id = R.id.view_straight_down;
      View viewStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (viewStraightDown == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed.
      return new LayoutActRechargeItemBinding((ConstraintLayout) rootView, ivMain1, ivMain2,
          ivOther1, ivOther2, layoutLine1, layoutLine2, layoutLineBottom, layoutLineContent,
          tvBottomPrice, tvBottomPriceOri, tvLeftTips, tvMain1, tvMain2, tvOther1, tvOther2,
          tvRightTips, tvStraightDown, viewStraightDown);
    }
    // Example: if the first six lookups succeed and layout_line_bottom is missing, id still holds
    // R.id.layout_line_bottom, and its full resource name from the root's Resources goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
