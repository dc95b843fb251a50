/*
 * Binds the item_daily_coin_bundle layout, whose root must be a ConstraintLayout, to six required
 * child views held as final fields. inflate inflates that layout and hands the root to bind. bind
 * looks up each id in order and throws naming the first one missing, so an instance exists only
 * when all six were found. There are no nested bindings, so every field is a plain view found
 * directly under the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemDailyEvdeLiaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView getDaily;

  @NonNull
  public final TextView getOnce;

  @NonNull
  public final TextView rightTopText;

  public ItemDailyEvdeLiaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView buy, @NonNull TextView coins, @NonNull TextView getDaily,
      @NonNull TextView getOnce, @NonNull TextView rightTopText) {
    this.rootView = rootView;
    this.bg = bg;
    this.buy = buy;
    this.coins = coins;
    this.getDaily = getDaily;
    this.getOnce = getOnce;
    this.rightTopText = rightTopText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyEvdeLiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyEvdeLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies LayoutParams; the root is added afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_daily_coin_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyEvdeLiaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // For example, if only right_top_text is absent, the first five lookups succeed, id ends as
    // R.id.right_top_text, and that name is what appears in the exception message.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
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

      id = R.id.get_daily;
      TextView getDaily = ViewBindings.findChildViewById(rootView, id);
      if (getDaily == null) {
        break missingId;
      }

      id = R.id.get_once;
      TextView getOnce = ViewBindings.findChildViewById(rootView, id);
      if (getOnce == null) {
        break missingId;
      }

      id = R.id.right_top_text;
      TextView rightTopText = ViewBindings.findChildViewById(rootView, id);
      if (rightTopText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException when bind gets a root of another
      // type that still carries all six ids.
      return new ItemDailyEvdeLiaBinding((ConstraintLayout) rootView, bg, buy, coins, getDaily,
          getOnce, rightTopText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
