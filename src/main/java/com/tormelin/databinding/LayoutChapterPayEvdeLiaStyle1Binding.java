/*
 * Holds typed references to the ten views that the layout layout_chapter_pay_coin_bundle_style_1
 * needs, so callers can reach them without repeated id lookups. Both inflate overloads build the
 * view tree and pass its root to bind. bind resolves each child by id in a fixed order and throws
 * on the first one that is absent. As a result, every binding it returns has all fields set, and
 * getRoot returns the exact view that was passed to bind.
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
import com.tormelin.widgets.CustomCountDowView;

public final class LayoutChapterPayEvdeLiaStyle1Binding implements ViewBinding {
  /**
   * The view passed to bind, which is also the view every child below was searched under; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id bg rather than an id named background, so search the layout XML for bg.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final TextView bonusExtra;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView coins;

  /**
   * The lookup result is assigned to this type, so bind fails with ClassCastException if the
   * layout puts a different view class at count_down.
   */
  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView extra;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final ImageView iconBonus;

  @NonNull
  public final ImageView iconCoins;

  private LayoutChapterPayEvdeLiaStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView bonus, @NonNull TextView bonusExtra,
      @NonNull TextView buy, @NonNull TextView coins, @NonNull CustomCountDowView countDown,
      @NonNull ImageView extra, @NonNull LinearLayout groupCorner, @NonNull ImageView iconBonus,
      @NonNull ImageView iconCoins) {
    // Private, so instances come only from bind, and bind has already checked that none of these
    // arguments is null.
    this.rootView = rootView;
    this.background = background;
    this.bonus = bonus;
    this.bonusExtra = bonusExtra;
    this.buy = buy;
    this.coins = coins;
    this.countDown = countDown;
    this.extra = extra;
    this.groupCorner = groupCorner;
    this.iconBonus = iconBonus;
    this.iconCoins = iconCoins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static LayoutChapterPayEvdeLiaStyle1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutChapterPayEvdeLiaStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent type while leaving the attach to the step below.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_bundle_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Lookups run in field order, and id is set before each one. For example, if bonus_extra is
   * absent, bg and bonus succeed, id holds R.id.bonus_extra at the break, and the exception names
   * that resource.
   */
  @NonNull
  public static LayoutChapterPayEvdeLiaStyle1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.bonus_extra;
      TextView bonusExtra = ViewBindings.findChildViewById(rootView, id);
      if (bonusExtra == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.extra;
      ImageView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.icon_bonus;
      ImageView iconBonus = ViewBindings.findChildViewById(rootView, id);
      if (iconBonus == null) {
        break missingId;
      }

      id = R.id.icon_coins;
      ImageView iconCoins = ViewBindings.findChildViewById(rootView, id);
      if (iconCoins == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new LayoutChapterPayEvdeLiaStyle1Binding((ConstraintLayout) rootView, background,
          bonus, bonusExtra, buy, coins, countDown, extra, groupCorner, iconBonus, iconCoins);
    }
    // This line is reached only through a break, so id always holds the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
