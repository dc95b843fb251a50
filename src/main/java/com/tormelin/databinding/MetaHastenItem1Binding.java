/*
 * Binds the meta_hasten_item_1 layout. It shares the four line views, scale and selector with the
 * exchange item, but it has no give_ticket or new_price and uses a LinearLayout for
 * panel_selector. inflate creates the tree from R.layout.meta_hasten_item_1 and passes its root to
 * bind. bind requires all seven ids before it constructs the binding, and getRoot returns that
 * same LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaHastenItem1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View lineTop;

  /**
   * Each lookup result is cast to its declared type. A RelativeLayout under panel_selector, as in
   * the exchange item, would throw ClassCastException here instead of producing a missing-id
   * message.
   */
  @NonNull
  public final LinearLayout panelSelector;

  @NonNull
  public final TextView scale;

  @NonNull
  public final ImageView selector;

  public MetaHastenItem1Binding(@NonNull LinearLayout rootView, @NonNull View lineBottom,
      @NonNull View lineLeft, @NonNull View lineRight, @NonNull View lineTop,
      @NonNull LinearLayout panelSelector, @NonNull TextView scale, @NonNull ImageView selector) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.panelSelector = panelSelector;
    this.scale = scale;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent and does not attach, so the root gets no layout parameters from
   * a container. Adding getRoot() somewhere is left to the caller.
   */
  @NonNull
  public static MetaHastenItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaHastenItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_hasten_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaHastenItem1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // The seven checks run in field order, and the first null breaks out with id set to that
    // lookup. For example, a tree missing only selector passes six checks and then reports
    // selector.
    missingId: {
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

      id = R.id.panel_selector;
      LinearLayout panelSelector = ViewBindings.findChildViewById(rootView, id);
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

      return new MetaHastenItem1Binding((LinearLayout) rootView, lineBottom, lineLeft, lineRight,
          lineTop, panelSelector, scale, selector);
    }
    // The message joins the fixed prefix with the resource name, so a missing scale produces the
    // prefix followed by a name of the form package:id/scale.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
