/*
 * Binds the views of the layout_chapter_pay_full_buy_old layout to final fields. inflate creates
 * the tree from that layout resource and passes it to bind. bind looks up five required children
 * by id in a fixed order (coin, coin_icon, icon, origin, title) and hands them with the root to
 * the constructor. A missing child ends the lookups with a NullPointerException naming its id, and
 * the root must be a ConstraintLayout.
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

public final class LayoutChapterPayFullBuyOldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from R.id.origin, not from an id named origin_price.
   */
  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView title;

  public LayoutChapterPayFullBuyOldBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView coin, @NonNull ImageView coinIcon, @NonNull ImageView icon,
      @NonNull TextView originPrice, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.coin = coin;
    this.coinIcon = coinIcon;
    this.icon = icon;
    this.originPrice = originPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayFullBuyOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayFullBuyOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_full_buy_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayFullBuyOldBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than a missing-view error.
      return new LayoutChapterPayFullBuyOldBinding((ConstraintLayout) rootView, coin, coinIcon,
          icon, originPrice, title);
    }
    // Example: with coin, coin_icon and icon present but origin absent, id holds R.id.origin, and
    // the message names that id, not originPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
