/*
 * Binds the first recharge item layout, whose root is a ConstraintLayout, to fields for the coin,
 * gift and free card text views, two Barriers, two Groups, an ImageView and a SpaceView. The outer
 * recharge binding in this package calls bind on its panel_content child, so this layout is used
 * nested as well as through its own inflate methods. bind resolves each ID in field order and
 * either builds a fully populated instance or throws a NullPointerException for the first ID it
 * cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopRechargeItemLayout1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView add;

  @NonNull
  public final ImageView add3;

  /**
   * Barriers are ConstraintLayout helpers that take their position from the outermost of the views
   * they reference; here they are bound like ordinary children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView freeCard;

  @NonNull
  public final TextView freeCard2;

  /**
   * A Group is a ConstraintLayout helper with no content of its own; changing its visibility
   * applies to the views it references.
   */
  @NonNull
  public final Group freeCardGroup;

  @NonNull
  public final TextView freeCardText;

  @NonNull
  public final TextView freeCardText2;

  @NonNull
  public final TextView gift;

  @NonNull
  public final Group giftGroup;

  @NonNull
  public final TextView giftText;

  public ShelfTopRechargeItemLayout1Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView add, @NonNull ImageView add3, @NonNull Barrier barrier,
      @NonNull Barrier barrier3, @NonNull TextView coin, @NonNull TextView coinText,
      @NonNull TextView freeCard, @NonNull TextView freeCard2, @NonNull Group freeCardGroup,
      @NonNull TextView freeCardText, @NonNull TextView freeCardText2, @NonNull TextView gift,
      @NonNull Group giftGroup, @NonNull TextView giftText) {
    this.rootLayout = rootLayout;
    this.add = add;
    this.add3 = add3;
    this.barrier = barrier;
    this.barrier3 = barrier3;
    this.coin = coin;
    this.coinText = coinText;
    this.freeCard = freeCard;
    this.freeCard2 = freeCard2;
    this.freeCardGroup = freeCardGroup;
    this.freeCardText = freeCardText;
    this.freeCardText2 = freeCardText2;
    this.gift = gift;
    this.giftGroup = giftGroup;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopRechargeItemLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopRechargeItemLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value so bind gets this layout rather than the
    // parent. Attaching is done below, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.shelf_top_recharge_item_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopRechargeItemLayout1Binding bind(@NonNull View rootView) {
    int id;
    // Only the first absent ID is reported: if add3 and gift are both absent, id becomes R.id.add3
    // and the break skips every later lookup, so the message names add3 alone.
    missingId: {
      SpaceView add = ViewBindings.findChildViewById(rootView, R.id.add);
      if (add == null) {
        id = R.id.add;
        break missingId;
      }

      ImageView add3 = ViewBindings.findChildViewById(rootView, R.id.add3);
      if (add3 == null) {
        id = R.id.add3;
        break missingId;
      }

      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }

      Barrier barrier3 = ViewBindings.findChildViewById(rootView, R.id.barrier3);
      if (barrier3 == null) {
        id = R.id.barrier3;
        break missingId;
      }

      TextView coin = ViewBindings.findChildViewById(rootView, R.id.coin);
      if (coin == null) {
        id = R.id.coin;
        break missingId;
      }

      TextView coinText = ViewBindings.findChildViewById(rootView, R.id.coin_text);
      if (coinText == null) {
        id = R.id.coin_text;
        break missingId;
      }

      TextView freeCard = ViewBindings.findChildViewById(rootView, R.id.free_card);
      if (freeCard == null) {
        id = R.id.free_card;
        break missingId;
      }

      TextView freeCard2 = ViewBindings.findChildViewById(rootView, R.id.free_card_2);
      if (freeCard2 == null) {
        id = R.id.free_card_2;
        break missingId;
      }

      Group freeCardGroup = ViewBindings.findChildViewById(rootView, R.id.free_card_group);
      if (freeCardGroup == null) {
        id = R.id.free_card_group;
        break missingId;
      }

      TextView freeCardText = ViewBindings.findChildViewById(rootView, R.id.free_card_text);
      if (freeCardText == null) {
        id = R.id.free_card_text;
        break missingId;
      }

      TextView freeCardText2 = ViewBindings.findChildViewById(rootView, R.id.free_card_text_2);
      if (freeCardText2 == null) {
        id = R.id.free_card_text_2;
        break missingId;
      }

      TextView gift = ViewBindings.findChildViewById(rootView, R.id.gift);
      if (gift == null) {
        id = R.id.gift;
        break missingId;
      }

      Group giftGroup = ViewBindings.findChildViewById(rootView, R.id.gift_group);
      if (giftGroup == null) {
        id = R.id.gift_group;
        break missingId;
      }

      TextView giftText = ViewBindings.findChildViewById(rootView, R.id.gift_text);
      if (giftText == null) {
        id = R.id.gift_text;
        break missingId;
      }

      // When bound as panel_content of the outer recharge layout, that child view is the root
      // here, so it must be a ConstraintLayout for this cast to pass.
      return new ShelfTopRechargeItemLayout1Binding((ConstraintLayout) rootView, add, add3, barrier,
          barrier3, coin, coinText, freeCard, freeCard2, freeCardGroup, freeCardText, freeCardText2,
          gift, giftGroup, giftText);
    }
    // getResourceName yields the full package:type/entry name of the failed ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
