/*
 * Binds the meta_hasten_exchange_item layout, which has nine required children under a
 * LinearLayout root. They are four line views typed as plain View, three ImageViews, a
 * RelativeLayout panel_selector and a TextView scale. inflate builds the tree, and bind finds each
 * id in a fixed order, stopping at the first one absent. The fields are final and set only in the
 * constructor, so the binding never switches to another tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaHastenExchangeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView giveTicket;

  /**
   * The four line fields are plain View, so any widget carrying these ids passes the lookup
   * without a type mismatch.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View lineTop;

  /**
   * newPrice is an ImageView here, while the account item layout uses a TextView under the same
   * id. Code shared between the two bindings cannot treat it as text.
   */
  @NonNull
  public final ImageView newPrice;

  /**
   * panel_selector must be a RelativeLayout in this layout, while the hasten item 1 layout
   * declares a LinearLayout for the same id.
   */
  @NonNull
  public final RelativeLayout panelSelector;

  @NonNull
  public final TextView scale;

  @NonNull
  public final ImageView selector;

  public MetaHastenExchangeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView giveTicket, @NonNull View lineBottom, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull View lineTop, @NonNull ImageView newPrice,
      @NonNull RelativeLayout panelSelector, @NonNull TextView scale,
      @NonNull ImageView selector) {
    this.rootView = rootView;
    this.giveTicket = giveTicket;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.newPrice = newPrice;
    this.panelSelector = panelSelector;
    this.scale = scale;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaHastenExchangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaHastenExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_hasten_exchange_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaHastenExchangeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // The order only decides which id is reported. If both line_left and scale are absent, the
    // block breaks at line_left because it is checked first, and scale is never looked up.
    missingId: {
      id = R.id.give_ticket;
      ImageView giveTicket = ViewBindings.findChildViewById(rootView, id);
      if (giveTicket == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.new_price;
      ImageView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.panel_selector;
      RelativeLayout panelSelector = ViewBindings.findChildViewById(rootView, id);
      if (panelSelector == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The root cast adds a tenth requirement beyond the nine ids: the layout's top element must
      // be a LinearLayout, or ClassCastException is thrown here.
      return new MetaHastenExchangeItemBinding((LinearLayout) rootView, giveTicket, lineBottom,
          lineLeft, lineRight, lineTop, newPrice, panelSelector, scale, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
