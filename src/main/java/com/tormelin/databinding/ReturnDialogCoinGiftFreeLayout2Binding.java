/*
 * Binds R.layout.return_dialog_coin_gift_free_layout_2, a ConstraintLayout holding coin, gift-coin
 * and free-minutes texts plus two Barrier helpers, to final fields. inflate inflates the layout,
 * optionally adds it to a parent and calls bind. bind looks up all twelve children by id in a
 * fixed order, treats every one as required, and casts the root. It then builds the binding, or
 * throws a NullPointerException naming the first missing child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ReturnDialogCoinGiftFreeLayout2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextViewAdapterItalic add1;

  @NonNull
  public final TextView add2;

  /**
   * A Barrier is a ConstraintLayout helper rather than visible content, yet bind requires it like
   * any other child.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final TextView coinLabel;

  /**
   * Several field names differ from their ids (coin_tv, gift_coin_tv, gift_coin_origin_tv,
   * layout_gift_coin, tv_mins_free, tv_mins_free_label), so match fields to the layout by the ids
   * used in bind.
   */
  @NonNull
  public final TextViewAdapterItalic coinText;

  @NonNull
  public final TextView giftCoinLabel;

  @NonNull
  public final TextView giftCoinOriginText;

  @NonNull
  public final TextViewAdapterItalic giftCoinText;

  /**
   * Filled from the id layout_gift_coin.
   */
  @NonNull
  public final LinearLayout giftCoinLayout;

  @NonNull
  public final TextViewAdapterItalic minsFreeText;

  @NonNull
  public final TextView minsFreeLabel;

  public ReturnDialogCoinGiftFreeLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewAdapterItalic add1, @NonNull TextView add2, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull TextView coinLabel,
      @NonNull TextViewAdapterItalic coinText, @NonNull TextView giftCoinLabel,
      @NonNull TextView giftCoinOriginText, @NonNull TextViewAdapterItalic giftCoinText,
      @NonNull LinearLayout giftCoinLayout, @NonNull TextViewAdapterItalic minsFreeText,
      @NonNull TextView minsFreeLabel) {
    this.rootView = rootView;
    this.add1 = add1;
    this.add2 = add2;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.coinLabel = coinLabel;
    this.coinText = coinText;
    this.giftCoinLabel = giftCoinLabel;
    this.giftCoinOriginText = giftCoinOriginText;
    this.giftCoinText = giftCoinText;
    this.giftCoinLayout = giftCoinLayout;
    this.minsFreeText = minsFreeText;
    this.minsFreeLabel = minsFreeLabel;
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
  public static ReturnDialogCoinGiftFreeLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind casts;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.return_dialog_coin_gift_free_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayout2Binding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it on the view that failed; the
      // order here decides which single view is reported when several are missing.
      id = R.id.add_1;
      TextViewAdapterItalic add1 = ViewBindings.findChildViewById(rootView, id);
      if (add1 == null) {
        break missingId;
      }

      id = R.id.add_2;
      TextView add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      // The barriers are found with the same lookup as ordinary views, so removing either one from
      // the layout makes bind throw.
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
      TextViewAdapterItalic coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.gift_coin_label;
      TextView giftCoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinLabel == null) {
        break missingId;
      }

      id = R.id.gift_coin_origin_tv;
      TextView giftCoinOriginText = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinOriginText == null) {
        break missingId;
      }

      id = R.id.gift_coin_tv;
      TextViewAdapterItalic giftCoinText = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinText == null) {
        break missingId;
      }

      // The gift-coin container is found by its own id and requires no particular parent within
      // the root.
      id = R.id.layout_gift_coin;
      LinearLayout giftCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinLayout == null) {
        break missingId;
      }

      id = R.id.tv_mins_free;
      TextViewAdapterItalic minsFreeText = ViewBindings.findChildViewById(rootView, id);
      if (minsFreeText == null) {
        break missingId;
      }

      id = R.id.tv_mins_free_label;
      TextView minsFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (minsFreeLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException after all twelve lookups succeed.
      return new ReturnDialogCoinGiftFreeLayout2Binding((ConstraintLayout) rootView, add1, add2,
          barrierBottom, barrierTop, coinLabel, coinText, giftCoinLabel, giftCoinOriginText,
          giftCoinText, giftCoinLayout, minsFreeText, minsFreeLabel);
    }
    // Reached only by a break. getResourceName gives the full name of the failed id, so a missing
    // tv_mins_free_label yields a message ending in a name of the form
    // package:id/tv_mins_free_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
