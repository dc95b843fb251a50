/*
 * Binds the views of the layout_chapter_pay_forbid_card layout to final fields, so callers reach
 * every card view without their own lookups. inflate builds the view tree from that layout and
 * hands the root to bind. bind looks up fourteen required children by id in a fixed order and
 * passes them, with the root, to the constructor. The first child that cannot be found ends the
 * lookups and is reported in a NullPointerException, so no binding is built with a view missing.
 * The root must be a ConstraintLayout, and it is stored twice, as rootLayout and as cardLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayForbidCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView background;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView corner;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references, so the
   * price views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group priceGroup;

  @NonNull
  public final ImageView bookIcon;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView endTitle;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView startTitle;

  /**
   * Same object as rootLayout: bind passes the cast root for both fields.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * Argument order differs from field order: cardLayout comes eighth, between originPrice and
   * discountText, matching the order in which bind passes it.
   */
  public LayoutChapterPayForbidCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView background, @NonNull TextView buyButton, @NonNull TextView corner,
      @NonNull Group priceGroup, @NonNull ImageView bookIcon, @NonNull TextView originPrice,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView discountText,
      @NonNull TextView endText, @NonNull TextView priceText, @NonNull TextView startText,
      @NonNull TextView tip, @NonNull TextView endTitle, @NonNull TextView priceTitle,
      @NonNull TextView startTitle) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.buyButton = buyButton;
    this.corner = corner;
    this.priceGroup = priceGroup;
    this.bookIcon = bookIcon;
    this.originPrice = originPrice;
    this.discountText = discountText;
    this.endText = endText;
    this.priceText = priceText;
    this.startText = startText;
    this.tip = tip;
    this.endTitle = endTitle;
    this.priceTitle = priceTitle;
    this.startTitle = startTitle;
    this.cardLayout = cardLayout;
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
  public static LayoutChapterPayForbidCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayForbidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_forbid_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayForbidCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.group_price;
      Group groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.icon_book;
      ImageView iconBook = ViewBindings.findChildViewById(rootView, id);
      if (iconBook == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      // The cast sits between the origin_price and text_discount lookups. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException once the first six children are
      // found, before the rest are checked.
      ConstraintLayout layoutView = (ConstraintLayout) rootView;

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_end;
      TextView titleEnd = ViewBindings.findChildViewById(rootView, id);
      if (titleEnd == null) {
        break missingId;
      }

      id = R.id.title_price;
      TextView titlePrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePrice == null) {
        break missingId;
      }

      id = R.id.title_start;
      TextView titleStart = ViewBindings.findChildViewById(rootView, id);
      if (titleStart == null) {
        break missingId;
      }

      return new LayoutChapterPayForbidCardBinding((ConstraintLayout) rootView, bg, btnBuy, corner,
          groupPrice, iconBook, originPrice, layoutView, textDiscount, textEnd, textPrice,
          textStart, tip, titleEnd, titlePrice, titleStart);
    }
    // Example: if btn_buy is absent, lookups stop right after bg, id still holds R.id.btn_buy, and
    // the message ends with that id's full resource name in package:id/btn_buy form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
