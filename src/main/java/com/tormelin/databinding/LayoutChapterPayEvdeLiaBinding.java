/*
 * Inflates or wraps the view tree of R.layout.layout_chapter_pay_coin_bundle and exposes its
 * ConstraintLayout root with ten required children. These are a plain View, four TextViews, a
 * CustomCountDowView, two ImageViews and two LinearLayouts. The inflate overloads funnel into
 * bind, which checks the children one at a time and constructs the binding only once all ten are
 * present. A constructed instance therefore never has a null field, and each field stays bound to
 * the view found at bind time.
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

public final class LayoutChapterPayEvdeLiaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final TextView bonusExtra;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView coins;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView extra;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final ImageView iconBonus;

  @NonNull
  public final LinearLayout panelExtra;

  /**
   * The constructor only stores references and does no lookup or checking. The non-null guarantee
   * comes from bind, not from here.
   */
  public LayoutChapterPayEvdeLiaBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView bonus, @NonNull TextView bonusExtra, @NonNull TextView buy,
      @NonNull TextView coins, @NonNull CustomCountDowView countDown, @NonNull ImageView extra,
      @NonNull LinearLayout groupCorner, @NonNull ImageView iconBonus,
      @NonNull LinearLayout panelExtra) {
    this.rootView = rootView;
    this.bg = bg;
    this.bonus = bonus;
    this.bonusExtra = bonusExtra;
    this.buy = buy;
    this.coins = coins;
    this.countDown = countDown;
    this.extra = extra;
    this.groupCorner = groupCorner;
    this.iconBonus = iconBonus;
    this.panelExtra = panelExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayEvdeLiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayEvdeLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is layout_chapter_pay_coin_bundle, and bind checks this class's ten
    // IDs against that tree. attachToRoot false means only the addView below attaches the root,
    // and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayEvdeLiaBinding bind(@NonNull View rootView) {
    int id;
    // With ten ordered lookups, any failure stops the rest. For example, if the first five are
    // found but count_down is not, id holds R.id.count_down, and extra through panel_extra are
    // never searched.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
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
      // The result must be a CustomCountDowView. A view with this ID of another class throws
      // ClassCastException at this assignment.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.extra;
      // Here extra is read as an ImageView, while LayoutChapterPayBuyNowItemBinding reads an extra
      // ID as a TextView. Each binding searches only its own tree, and a type mismatch in this
      // layout throws ClassCastException at this line.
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

      id = R.id.panel_extra;
      LinearLayout panelExtra = ViewBindings.findChildViewById(rootView, id);
      if (panelExtra == null) {
        break missingId;
      }

      // All ten children are verified at this point. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutChapterPayEvdeLiaBinding((ConstraintLayout) rootView, bg, bonus,
          bonusExtra, buy, coins, countDown, extra, groupCorner, iconBonus, panelExtra);
    }
    // The ID left in id after the break is the first missing child, and getResourceName turns it
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
