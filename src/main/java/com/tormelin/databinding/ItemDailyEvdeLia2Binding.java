/*
 * Inflates or wraps the item_daily_coin_bundle_2 layout and exposes typed references to its root
 * LinearLayout and nineteen child views: text views, image views, a buy container, a
 * ConstraintLayout panel and a constraint Group. Callers use inflate to create the tree or bind to
 * wrap an existing one, and both end in bind, which resolves every child by id in a fixed order.
 * Lookups stop at the first missing view, whose resource name goes into a NullPointerException, so
 * a partly filled binding is never returned.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemDailyEvdeLia2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView bgBonus;

  @NonNull
  public final LinearLayout bgBuy;

  @NonNull
  public final TextView buy;

  @NonNull
  public final ImageView coin1;

  @NonNull
  public final ImageView coin2;

  @NonNull
  public final ImageView coin3;

  @NonNull
  public final TextView coinsTotal;

  @NonNull
  public final TextView coinsTotalMsg;

  @NonNull
  public final TextView expire;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing group2's visibility can hide several siblings at once; which views it references is
   * set in the layout resource.
   */
  @NonNull
  public final Group group2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout panelCoins;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleExpire;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView valueNow;

  @NonNull
  public final TextView valueNow2;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each
   * argument was found under one root, so direct callers must supply non-null views themselves.
   */
  public ItemDailyEvdeLia2Binding(@NonNull LinearLayout rootLayout, @NonNull TextView bgBonus,
      @NonNull LinearLayout bgBuy, @NonNull TextView buy, @NonNull ImageView coin1,
      @NonNull ImageView coin2, @NonNull ImageView coin3, @NonNull TextView coinsTotal,
      @NonNull TextView coinsTotalMsg, @NonNull TextView expire, @NonNull Group group2,
      @NonNull ImageView icon, @NonNull ConstraintLayout panelCoins, @NonNull TextView title,
      @NonNull TextView titleExpire, @NonNull TextView value, @NonNull TextView value2,
      @NonNull TextView value3, @NonNull TextView valueNow, @NonNull TextView valueNow2) {
    this.rootLayout = rootLayout;
    this.bgBonus = bgBonus;
    this.bgBuy = bgBuy;
    this.buy = buy;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coinsTotal = coinsTotal;
    this.coinsTotalMsg = coinsTotalMsg;
    this.expire = expire;
    this.group2 = group2;
    this.icon = icon;
    this.panelCoins = panelCoins;
    this.title = title;
    this.titleExpire = titleExpire;
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
    this.valueNow = valueNow;
    this.valueNow2 = valueNow2;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container and nothing is attached.
   */
  @NonNull
  public static ItemDailyEvdeLia2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyEvdeLia2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_daily_coin_bundle_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyEvdeLia2Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step records the id before looking it up, so after a break the id variable names
    // exactly the view that was not found; for example, if coin1, coin2 and coin3 are present but
    // coins_total is absent, the exception reports coins_total and the later lookups never run.
    missingId: {
      id = R.id.bg_bonus;
      TextView bgBonus = ViewBindings.findChildViewById(rootView, id);
      if (bgBonus == null) {
        break missingId;
      }

      id = R.id.bg_buy;
      LinearLayout bgBuy = ViewBindings.findChildViewById(rootView, id);
      if (bgBuy == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.coin1;
      ImageView coin1 = ViewBindings.findChildViewById(rootView, id);
      if (coin1 == null) {
        break missingId;
      }

      id = R.id.coin2;
      ImageView coin2 = ViewBindings.findChildViewById(rootView, id);
      if (coin2 == null) {
        break missingId;
      }

      id = R.id.coin3;
      ImageView coin3 = ViewBindings.findChildViewById(rootView, id);
      if (coin3 == null) {
        break missingId;
      }

      id = R.id.coins_total;
      TextView coinsTotal = ViewBindings.findChildViewById(rootView, id);
      if (coinsTotal == null) {
        break missingId;
      }

      id = R.id.coins_total_msg;
      TextView coinsTotalMsg = ViewBindings.findChildViewById(rootView, id);
      if (coinsTotalMsg == null) {
        break missingId;
      }

      id = R.id.expire;
      TextView expire = ViewBindings.findChildViewById(rootView, id);
      if (expire == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.panel_coins;
      ConstraintLayout panelCoins = ViewBindings.findChildViewById(rootView, id);
      if (panelCoins == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_expire;
      TextView titleExpire = ViewBindings.findChildViewById(rootView, id);
      if (titleExpire == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value_now;
      TextView valueNow = ViewBindings.findChildViewById(rootView, id);
      if (valueNow == null) {
        break missingId;
      }

      id = R.id.value_now2;
      TextView valueNow2 = ViewBindings.findChildViewById(rootView, id);
      if (valueNow2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another view class fails
      // with ClassCastException even after all nineteen children were found.
      return new ItemDailyEvdeLia2Binding((LinearLayout) rootView, bgBonus, bgBuy, buy, coin1,
          coin2, coin3, coinsTotal, coinsTotalMsg, expire, group2, icon, panelCoins, title,
          titleExpire, value, value2, value3, valueNow, valueNow2);
    }
    // getResourceName yields the full package:type/entry name of the recorded id, which becomes
    // the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
