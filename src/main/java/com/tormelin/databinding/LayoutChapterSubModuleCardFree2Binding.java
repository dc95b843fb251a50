/*
 * Wraps the second free-card layout: a ConstraintLayout root with ten required children covering
 * backgrounds, a mask, price and original price, titles and a watch-ad icon with text. Inflation
 * always flows into bind, which resolves the children one by one in the order the constructor
 * takes them and builds the binding only when none is absent. The first missing id ends the search
 * and is reported by resource name in a NullPointerException, so later children are not checked.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterSubModuleCardFree2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Four fields, bg, bgBottom, bgWatchAd and mask, share the SpaceView type, so swapping their ids
   * in the layout would still bind without error.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bgBottom;

  @NonNull
  public final SpaceView bgWatchAd;

  @NonNull
  public final ImageView iconAd;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceOrigin;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView title;

  public LayoutChapterSubModuleCardFree2Binding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull SpaceView bgBottom, @NonNull SpaceView bgWatchAd,
      @NonNull ImageView iconAd, @NonNull SpaceView mask, @NonNull TextView price,
      @NonNull TextView priceOrigin, @NonNull TextView subTitle, @NonNull TextView textAd,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgBottom = bgBottom;
    this.bgWatchAd = bgWatchAd;
    this.iconAd = iconAd;
    this.mask = mask;
    this.price = price;
    this.priceOrigin = priceOrigin;
    this.subTitle = subTitle;
    this.textAd = textAd;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleCardFree2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFree2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and bound; attachment is a separate
    // addView that requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_card_free_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFree2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.bg;
      // The lookup's generic return is cast to SpaceView on assignment; a view of another class
      // under this id throws ClassCastException, not the missing-id exception.
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      SpaceView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_watch_ad;
      SpaceView bgWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (bgWatchAd == null) {
        break missingId;
      }

      id = R.id.icon_ad;
      ImageView iconAd = ViewBindings.findChildViewById(rootView, id);
      if (iconAd == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_origin;
      TextView priceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_ad;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten children were found; the root still has to be a ConstraintLayout for this cast to
      // succeed.
      return new LayoutChapterSubModuleCardFree2Binding((ConstraintLayout) rootView, bg, bgBottom,
          bgWatchAd, iconAd, mask, price, priceOrigin, subTitle, textAd, title);
    }
    // id holds the lookup that broke out: for example, if price_origin is absent, its name is
    // reported although sub_title, text_ad and title were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
