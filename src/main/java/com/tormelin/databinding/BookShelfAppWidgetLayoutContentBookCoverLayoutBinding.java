/*
 * Binds book_shelf_app_widget_layout_content_book_cover_layout, a LinearLayout root holding four
 * FrameLayout items, each numbered 1 to 4, and four ImageViews with matching numbers. The inflate
 * overloads inflate the layout and hand its root to bind. bind checks all eight children by id in
 * a fixed order and builds the binding only when every one is present. Numbered fields with the
 * same number share a number only; the shown code does not link a cover ImageView to its
 * FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookShelfAppWidgetLayoutContentBookCoverLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookCover1;

  @NonNull
  public final ImageView ivBookCover2;

  @NonNull
  public final ImageView ivBookCover3;

  @NonNull
  public final ImageView ivBookCover4;

  /**
   * Refers to the same object as rootView; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout layoutBookCoverItem1;

  @NonNull
  public final FrameLayout layoutBookCoverItem2;

  @NonNull
  public final FrameLayout layoutBookCoverItem3;

  @NonNull
  public final FrameLayout layoutBookCoverItem4;

  public BookShelfAppWidgetLayoutContentBookCoverLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBookCover1, @NonNull ImageView ivBookCover2,
      @NonNull ImageView ivBookCover3, @NonNull ImageView ivBookCover4,
      @NonNull LinearLayout rootLayout, @NonNull FrameLayout layoutBookCoverItem1,
      @NonNull FrameLayout layoutBookCoverItem2, @NonNull FrameLayout layoutBookCoverItem3,
      @NonNull FrameLayout layoutBookCoverItem4) {
    this.rootView = rootView;
    this.ivBookCover1 = ivBookCover1;
    this.ivBookCover2 = ivBookCover2;
    this.ivBookCover3 = ivBookCover3;
    this.ivBookCover4 = ivBookCover4;
    this.rootLayout = rootLayout;
    this.layoutBookCoverItem1 = layoutBookCoverItem1;
    this.layoutBookCoverItem2 = layoutBookCoverItem2;
    this.layoutBookCoverItem3 = layoutBookCoverItem3;
    this.layoutBookCoverItem4 = layoutBookCoverItem4;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no layout params from a container until one is given.
   */
  @NonNull
  public static BookShelfAppWidgetLayoutContentBookCoverLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentBookCoverLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size layout params without attaching the view,
    // which is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.book_shelf_app_widget_layout_content_book_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentBookCoverLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // The four cover images are looked up first, then the four item layouts. id always holds the
    // id being searched, so a break carries the first missing one; if iv_book_cover_3 is absent,
    // id is R.id.iv_book_cover_3 and no later lookup runs.
    missingId: {
      id = R.id.iv_book_cover_1;
      ImageView ivBookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover1 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_2;
      ImageView ivBookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover2 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_3;
      ImageView ivBookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover3 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_4;
      ImageView ivBookCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover4 == null) {
        break missingId;
      }

      // A cast instead of a lookup; it throws ClassCastException if the root is not a
      // LinearLayout, but only after the four image lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // From here the four item containers are required in order 1 to 4, each stopping the bind on
      // its own absence.
      id = R.id.layout_book_cover_item_1;
      FrameLayout layoutBookCoverItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookCoverItem1 == null) {
        break missingId;
      }

      id = R.id.layout_book_cover_item_2;
      FrameLayout layoutBookCoverItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookCoverItem2 == null) {
        break missingId;
      }

      id = R.id.layout_book_cover_item_3;
      FrameLayout layoutBookCoverItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookCoverItem3 == null) {
        break missingId;
      }

      id = R.id.layout_book_cover_item_4;
      FrameLayout layoutBookCoverItem4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookCoverItem4 == null) {
        break missingId;
      }

      // All eight lookups succeeded; rootView and rootLayout passed here are the same
      // LinearLayout.
      return new BookShelfAppWidgetLayoutContentBookCoverLayoutBinding((LinearLayout) rootView,
          ivBookCover1, ivBookCover2, ivBookCover3, ivBookCover4, rootLayout, layoutBookCoverItem1,
          layoutBookCoverItem2, layoutBookCoverItem3, layoutBookCoverItem4);
    }
    // The resource name of the first missing id makes the exception readable when the layout
    // changes and a view is renamed or removed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
