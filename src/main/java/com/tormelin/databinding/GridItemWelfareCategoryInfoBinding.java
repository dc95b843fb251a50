/*
 * Wraps one grid_item_welfare_category_info cell, a FrameLayout holding two TextViews with IDs
 * book_num and name, in typed final fields. inflate builds the cell, optionally adds it to a
 * parent, and calls bind, which finds book_num then name and throws a NullPointerException naming
 * the first missing ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class GridItemWelfareCategoryInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView bookNum;

  @NonNull
  public final TextView name;

  public GridItemWelfareCategoryInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookNum, @NonNull TextView name) {
    this.rootLayout = rootView;
    this.bookNum = bookNum;
    this.name = name;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GridItemWelfareCategoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemWelfareCategoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the cell's FrameLayout, which the cast in bind
    // needs; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.grid_item_welfare_category_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemWelfareCategoryInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, so with book_num absent the message names book_num and name is never
    // searched.
    missingId: {
      id = R.id.book_num;
      TextView bookNum = ViewBindings.findChildViewById(rootView, id);
      if (bookNum == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new GridItemWelfareCategoryInfoBinding((FrameLayout) rootView, bookNum, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
