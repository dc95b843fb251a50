/*
 * Binds the views of the layout_chapter_pay_full_buy layout to final fields. inflate creates the
 * tree from that layout and passes it to bind. bind looks up seven required children by id in a
 * fixed order (bg, coin, discount, icon, origin, tip, title) and builds the binding from them and
 * the root. The first id that is not found stops the lookups and is named in a
 * NullPointerException, and the root must be a ConstraintLayout or the final cast fails.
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

public final class LayoutChapterPayFullBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as a plain View, so any view class with the bg id satisfies bind.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from R.id.origin, not from an id named origin_price.
   */
  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  public LayoutChapterPayFullBuyBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View background, @NonNull TextView coin, @NonNull TextView discount,
      @NonNull ImageView icon, @NonNull TextView originPrice, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.coin = coin;
    this.discount = discount;
    this.icon = icon;
    this.originPrice = originPrice;
    this.tip = tip;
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
  public static LayoutChapterPayFullBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayFullBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_full_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayFullBuyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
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

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a
      // ConstraintLayout but has every child therefore fails with ClassCastException, not
      // NullPointerException.
      return new LayoutChapterPayFullBuyBinding((ConstraintLayout) rootView, bg, coin, discount,
          icon, originPrice, tip, title);
    }
    // Example: if bg and coin exist but discount does not, id holds R.id.discount and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
