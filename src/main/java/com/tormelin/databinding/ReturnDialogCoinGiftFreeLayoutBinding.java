/*
 * Holds typed references to the views of the return_dialog_coin_gift_free_layout layout, so
 * callers can reach them without repeated lookups. The inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds fifteen child views by id and stops at the
 * first one that is absent, throwing an exception that names it. The constructor is reached only
 * when every lookup succeeds, so a binding made by bind has every field pointing into the same
 * tree as rootView.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SimpleTextView;

public final class ReturnDialogCoinGiftFreeLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRootView and getRoot both return it, and bind fills it by
   * casting the view it was given to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView add1;

  @NonNull
  public final TextView add2;

  /**
   * The barriers are looked up like any other child, so a layout without them fails in bind even
   * though nothing else here reads them.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final TextView coinLabel;

  @NonNull
  public final SimpleTextView coinTv;

  @NonNull
  public final TextView giftCoinLabel;

  @NonNull
  public final TextView giftCoinOriginTv;

  @NonNull
  public final SimpleTextView giftCoinTv;

  @NonNull
  public final ImageView iconFreeCard;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceMoney;

  @NonNull
  public final LinearLayout layoutGiftCoin;

  @NonNull
  public final SimpleTextView tvMinsFree;

  @NonNull
  public final TextView tvMinsFreeLabel;

  /**
   * Stores the views exactly as given, with no checks. bind is the path that makes sure they were
   * all found in one tree, so code calling this directly must ensure that itself.
   */
  public ReturnDialogCoinGiftFreeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView add1, @NonNull TextView add2, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull TextView coinLabel, @NonNull SimpleTextView coinTv,
      @NonNull TextView giftCoinLabel, @NonNull TextView giftCoinOriginTv,
      @NonNull SimpleTextView giftCoinTv, @NonNull ImageView iconFreeCard,
      @NonNull ImageView iconOnceGift, @NonNull ImageView iconOnceMoney,
      @NonNull LinearLayout layoutGiftCoin, @NonNull SimpleTextView tvMinsFree,
      @NonNull TextView tvMinsFreeLabel) {
    this.rootView = rootView;
    this.add1 = add1;
    this.add2 = add2;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.coinLabel = coinLabel;
    this.coinTv = coinTv;
    this.giftCoinLabel = giftCoinLabel;
    this.giftCoinOriginTv = giftCoinOriginTv;
    this.giftCoinTv = giftCoinTv;
    this.iconFreeCard = iconFreeCard;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceMoney = iconOnceMoney;
    this.layoutGiftCoin = layoutGiftCoin;
    this.tvMinsFree = tvMinsFree;
    this.tvMinsFreeLabel = tvMinsFreeLabel;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. LayoutInflater then has no parent to build layout params from the root's
   * XML layout attributes, and the caller must add the returned root to a container.
   */
  @NonNull
  public static ReturnDialogCoinGiftFreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent is used only to build layout params. The
    // root is added by hand below so that the value passed to bind is the layout's own root, not
    // parent.
    View root = inflater.inflate(R.layout.return_dialog_coin_gift_free_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the id of the
    // lookup that returned null.
    int id;
    // Lookups run in this order and any null breaks out at once. If both add_2 and coin_tv are
    // absent, only add_2 is reported.
    missingId: {
      id = R.id.add_1;
      TextView add1 = ViewBindings.findChildViewById(rootView, id);
      if (add1 == null) {
        break missingId;
      }

      id = R.id.add_2;
      TextView add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.coin_label;
      TextView coinLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinLabel == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      SimpleTextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.gift_coin_label;
      TextView giftCoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinLabel == null) {
        break missingId;
      }

      id = R.id.gift_coin_origin_tv;
      TextView giftCoinOriginTv = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinOriginTv == null) {
        break missingId;
      }

      id = R.id.gift_coin_tv;
      SimpleTextView giftCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinTv == null) {
        break missingId;
      }

      id = R.id.icon_free_card;
      ImageView iconFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (iconFreeCard == null) {
        break missingId;
      }

      id = R.id.icon_once_gift;
      ImageView iconOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_once_money;
      ImageView iconOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceMoney == null) {
        break missingId;
      }

      id = R.id.layout_gift_coin;
      LinearLayout layoutGiftCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftCoin == null) {
        break missingId;
      }

      id = R.id.tv_mins_free;
      SimpleTextView tvMinsFree = ViewBindings.findChildViewById(rootView, id);
      if (tvMinsFree == null) {
        break missingId;
      }

      id = R.id.tv_mins_free_label;
      TextView tvMinsFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinsFreeLabel == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // view passed in is not a ConstraintLayout.
      return new ReturnDialogCoinGiftFreeLayoutBinding((ConstraintLayout) rootView, add1, add2,
          barrierBottom, barrierTop, coinLabel, coinTv, giftCoinLabel, giftCoinOriginTv, giftCoinTv,
          iconFreeCard, iconOnceGift, iconOnceMoney, layoutGiftCoin, tvMinsFree, tvMinsFreeLabel);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // for a missing tv_mins_free names that entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
