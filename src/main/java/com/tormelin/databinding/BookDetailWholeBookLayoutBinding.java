/*
 * Binds the book_detail_whole_book_layout layout, keeping final references to its ConstraintLayout
 * root and seven children. The children are five TextViews, a Barrier and a view typed only as
 * View. The inflate overloads inflate the layout and call bind. bind looks the children up one by
 * one and builds the binding only when every one of them exists.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailWholeBookLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so any kind of view carrying the bg id satisfies the lookup.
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

  public BookDetailWholeBookLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull Barrier barrier, @NonNull View bg,
      @NonNull TextView content, @NonNull TextView corner, @NonNull TextView newPrice,
      @NonNull TextView oldPrice) {
    this.rootView = rootView;
    this.action = action;
    this.barrier = barrier;
    this.bg = bg;
    this.content = content;
    this.corner = corner;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static BookDetailWholeBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailWholeBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the root, so it is added to parent exactly once, below,
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.book_detail_whole_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailWholeBookLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // The order is action, barrier, bg, content, corner, new_price, old_price. id is set before
    // each lookup, so the first null breaks out with that view's id. For example, if only corner
    // is missing, id is R.id.corner, and new_price and old_price are never searched.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.barrier;
      // A Barrier is found through the same id lookup as the other views and must be present just
      // like them.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      // The cast requires the top view to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new BookDetailWholeBookLayoutBinding((ConstraintLayout) rootView, action, barrier, bg,
          content, corner, newPrice, oldPrice);
    }
    // The resource name replaces the numeric id so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
