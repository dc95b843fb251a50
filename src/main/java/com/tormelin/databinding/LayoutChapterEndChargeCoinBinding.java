/*
 * Gives typed access to the views of the layout_chapter_end_charge_coin layout, whose root must be
 * a ConstraintLayout. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds each of the 29 required descendants by R.id in a fixed order and hands them to the
 * constructor, which stores them in final public fields. If any descendant is missing, bind throws
 * a NullPointerException naming the first missing ID. Apart from these references the instance
 * holds no state, so the fields and getRoot are all a caller uses afterwards.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterEndChargeCoinBinding implements ViewBinding {
  /**
   * The layout's root, cast in bind. It is the object getRoot returns and the one inflate may have
   * added to a parent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView add2;

  /**
   * A ConstraintLayout Barrier is positioned from the views it references. It is still a required
   * child, so bind fails if the layout drops it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final CustomCountDowView countDownView;

  @NonNull
  public final TextView extraConner;

  @NonNull
  public final TextView freeCard;

  @NonNull
  public final TextView freeCard2;

  /**
   * Setting visibility on a ConstraintLayout Group applies that visibility to each view the Group
   * references in the layout. Setting a member view's visibility directly can therefore be
   * overridden by this Group.
   */
  @NonNull
  public final Group freeCardGroup;

  @NonNull
  public final TextView freeCardText;

  @NonNull
  public final TextView freeCardText2;

  @NonNull
  public final TextView gift;

  /**
   * Has the same Group behaviour as freeCardGroup, applied to whichever views the layout lists for
   * this Group.
   */
  @NonNull
  public final Group giftGroup;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SpaceView iconStraightDown;

  @NonNull
  public final SpaceView nightMask;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final LinearLayout panelSingleValue;

  @NonNull
  public final TextView price;

  /**
   * Filled from R.id.special_corner, not from an ID spelled like this field, so renaming either
   * one means updating the lookup in bind.
   */
  @NonNull
  public final TextView specialConner;

  @NonNull
  public final TextView textStraightDown;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueText;

  /**
   * Stores whatever views it is given, with no checks. Only bind ensures that each one was found
   * under rootView, so a direct call ties nothing to the root.
   */
  public LayoutChapterEndChargeCoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull ImageView add2, @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull TextView coin, @NonNull TextView coinText, @NonNull CustomCountDowView countDownView,
      @NonNull TextView extraConner, @NonNull TextView freeCard, @NonNull TextView freeCard2,
      @NonNull Group freeCardGroup, @NonNull TextView freeCardText,
      @NonNull TextView freeCardText2, @NonNull TextView gift, @NonNull Group giftGroup,
      @NonNull TextView giftText, @NonNull LinearLayout groupCorner, @NonNull ImageView icon,
      @NonNull SpaceView iconStraightDown, @NonNull SpaceView nightMask,
      @NonNull TextView originPrice, @NonNull ConstraintLayout panelContent,
      @NonNull ConstraintLayout panelPrice, @NonNull LinearLayout panelSingleValue,
      @NonNull TextView price, @NonNull TextView specialConner,
      @NonNull TextView textStraightDown, @NonNull TextView value, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.add = add;
    this.add2 = add2;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.coin = coin;
    this.coinText = coinText;
    this.countDownView = countDownView;
    this.extraConner = extraConner;
    this.freeCard = freeCard;
    this.freeCard2 = freeCard2;
    this.freeCardGroup = freeCardGroup;
    this.freeCardText = freeCardText;
    this.freeCardText2 = freeCardText2;
    this.gift = gift;
    this.giftGroup = giftGroup;
    this.giftText = giftText;
    this.groupCorner = groupCorner;
    this.icon = icon;
    this.iconStraightDown = iconStraightDown;
    this.nightMask = nightMask;
    this.originPrice = originPrice;
    this.panelContent = panelContent;
    this.panelPrice = panelPrice;
    this.panelSingleValue = panelSingleValue;
    this.price = price;
    this.specialConner = specialConner;
    this.textStraightDown = textStraightDown;
    this.value = value;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes, and any parent the view
   * joins later supplies default params unless the caller sets them.
   */
  @NonNull
  public static LayoutChapterEndChargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only helps build the root's layout params. It must be non-null when attachToParent
   * is true, because addView is then called on it.
   */
  @NonNull
  public static LayoutChapterEndChargeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root instead of the
    // parent. Attaching, when asked for, happens explicitly below.
    View root = inflater.inflate(R.layout.layout_chapter_end_charge_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutChapterEndChargeCoinBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID whose view was
    // null. For example, if both coin and gift are absent, the lookups stop at R.id.coin and gift
    // is never searched.
    missingId: {
      id = R.id.add;
      // findChildViewById searches the root's descendants and returns null when none has this ID,
      // which is what sends control to the throw below.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add2;
      ImageView add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.extra_conner;
      TextView extraConner = ViewBindings.findChildViewById(rootView, id);
      if (extraConner == null) {
        break missingId;
      }

      id = R.id.free_card;
      TextView freeCard = ViewBindings.findChildViewById(rootView, id);
      if (freeCard == null) {
        break missingId;
      }

      id = R.id.free_card2;
      TextView freeCard2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCard2 == null) {
        break missingId;
      }

      id = R.id.free_card_group;
      Group freeCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardGroup == null) {
        break missingId;
      }

      id = R.id.free_card_text;
      TextView freeCardText = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText == null) {
        break missingId;
      }

      id = R.id.free_card_text2;
      TextView freeCardText2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText2 == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_group;
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = R.id.gift_text;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_straight_down;
      SpaceView iconStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (iconStraightDown == null) {
        break missingId;
      }

      id = R.id.night_mask;
      SpaceView nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.panel_content;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.panel_single_value;
      LinearLayout panelSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (panelSingleValue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialConner = ViewBindings.findChildViewById(rootView, id);
      if (specialConner == null) {
        break missingId;
      }

      id = R.id.text_straight_down;
      TextView textStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (textStraightDown == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast runs only after all 29 lookups succeed. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutChapterEndChargeCoinBinding((ConstraintLayout) rootView, add, add2, barrier,
          barrier2, coin, coinText, countDownView, extraConner, freeCard, freeCard2, freeCardGroup,
          freeCardText, freeCardText2, gift, giftGroup, giftText, groupCorner, icon,
          iconStraightDown, nightMask, originPrice, panelContent, panelPrice, panelSingleValue,
          price, specialConner, textStraightDown, value, valueText);
    }
    // getResourceName turns the int ID into its package:type/name form for the message. This needs
    // the ID to exist in the root's resources, which holds for R.id constants.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name. For example, a missing
    // R.id.value_text gives a message ending in id/value_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
