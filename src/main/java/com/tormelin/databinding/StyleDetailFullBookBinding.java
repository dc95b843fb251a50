/*
 * Binds the style_detail_full_book layout, whose root is a ConstraintLayout, to six final view
 * fields. inflate builds the layout and passes it to bind. bind resolves the ids action, bg,
 * content, corner, new_price and old_price in that order and throws a NullPointerException that
 * names the first one it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleDetailFullBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * Typed only as View, so a view of any class under the id bg passes the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView corner;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final TextView oldPrice;

  public StyleDetailFullBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull View bg, @NonNull TextView content, @NonNull TextView corner,
      @NonNull TextView newPrice, @NonNull TextView oldPrice) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.content = content;
    this.corner = corner;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleDetailFullBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailFullBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when not attaching; attaching happens through addView
    // below, so root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.style_detail_full_book, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailFullBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      // Reached only when all six ids resolved; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new StyleDetailFullBookBinding((ConstraintLayout) rootView, action, bg, content,
          corner, newPrice, oldPrice);
    }
    // id still holds the first missing id; if new_price and old_price are both absent, the message
    // names new_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
