/*
 * Binds the views of the chapter_end_shop_active_item layout to typed final fields: a LinearLayout
 * root holding cover, mask, item name, coupon and price views. Callers either inflate the layout,
 * which delegates to bind, or pass an already inflated root to bind directly. bind looks up seven
 * child ids in a fixed order and builds the binding only if all of them are found. Otherwise it
 * throws, naming the first id that was missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * A view binding for the layout file chapter_end_shop_active_item.xml
 */
public final class ChapterEndShopActiveItemBinding implements ViewBinding {

  /**
   * Same object that getRoot and getRootLayout return; bind casts the inflated root to
   * LinearLayout, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final FrameLayout panelCover;

  @NonNull
  public final LinearLayout panelPrice;

  @NonNull
  public final TextView price;

  public ChapterEndShopActiveItemBinding(@NonNull LinearLayout rootView, @NonNull TextView coupon,
      @NonNull RoundedImageView cover, @NonNull TextView itemName, @NonNull ImageView mask,
      @NonNull FrameLayout panelCover, @NonNull LinearLayout panelPrice, @NonNull TextView price) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.cover = cover;
    this.itemName = itemName;
    this.mask = mask;
    this.panelCover = panelCover;
    this.panelPrice = panelPrice;
    this.price = price;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterEndShopActiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterEndShopActiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params; the view is added by hand below, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.chapter_end_shop_active_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterEndShopActiveItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still holds the id that was not
    // found and the code after the block can name it.
    missingId: {
      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.panel_cover;
      FrameLayout panelCover = ViewBindings.findChildViewById(rootView, id);
      if (panelCover == null) {
        break missingId;
      }

      id = R.id.panel_price;
      LinearLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new ChapterEndShopActiveItemBinding((LinearLayout) rootView, coupon, cover, itemName,
          mask, panelCover, panelPrice, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
