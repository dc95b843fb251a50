/*
 * Wraps the whole-book-buy layout: a ConstraintLayout root plus eight required children, among
 * them price and buy texts, a tips FrameLayout and plain View layers. Inflation always goes
 * through bind, which checks the children in a fixed order and throws for the first absent id, so
 * bind never returns a binding with a null field. Callers reach every child through the public
 * final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayWholeBookBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  /**
   * Bound from R.id.layout_whole_book_buy_tips; priceText and wholeBuyText likewise come from ids
   * ending in _tv, so searching the layout by field name will not find these ids.
   */
  @NonNull
  public final FrameLayout tipsLayout;

  @NonNull
  public final View nightMask;

  @NonNull
  public final SpaceView priceBgView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View strokeBg;

  @NonNull
  public final ImageView wholeBuy;

  @NonNull
  public final TextView wholeBuyText;

  public LayoutChapterPayWholeBookBuyBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull FrameLayout tipsLayout, @NonNull View nightMask,
      @NonNull SpaceView priceBgView, @NonNull TextView priceText, @NonNull View strokeBg,
      @NonNull ImageView wholeBuy, @NonNull TextView wholeBuyText) {
    this.rootView = rootView;
    this.bg = bg;
    this.tipsLayout = tipsLayout;
    this.nightMask = nightMask;
    this.priceBgView = priceBgView;
    this.priceText = priceText;
    this.strokeBg = strokeBg;
    this.wholeBuy = wholeBuy;
    this.wholeBuyText = wholeBuyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayWholeBookBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayWholeBookBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets its layout params size the root, and the returned view
    // is the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_whole_book_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayWholeBookBuyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.bg;
      // A plain View needs no narrowing cast, so any view with this id passes; typed lookups below
      // such as SpaceView throw ClassCastException when the found view has another class.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.layout_whole_book_buy_tips;
      FrameLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.price_bg_view;
      SpaceView priceBgView = ViewBindings.findChildViewById(rootView, id);
      if (priceBgView == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.stroke_bg;
      View strokeBg = ViewBindings.findChildViewById(rootView, id);
      if (strokeBg == null) {
        break missingId;
      }

      id = R.id.whole_buy;
      ImageView wholeBuy = ViewBindings.findChildViewById(rootView, id);
      if (wholeBuy == null) {
        break missingId;
      }

      id = R.id.whole_buy_tv;
      TextView wholeBuyText = ViewBindings.findChildViewById(rootView, id);
      if (wholeBuyText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast still requires the
      // layout's root to be a ConstraintLayout.
      return new LayoutChapterPayWholeBookBuyBinding((ConstraintLayout) rootView, bg, tipsLayout,
          nightMask, priceBgView, priceText, strokeBg, wholeBuy, wholeBuyText);
    }
    // With id left at the failed lookup, a missing night_mask view, for example, stops the search
    // there and reports that name even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
