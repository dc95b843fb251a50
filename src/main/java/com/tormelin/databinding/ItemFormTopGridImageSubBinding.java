/*
 * Holds typed references to the views of the item_form_top_grid_image_sub layout: a LinearLayout
 * root that contains a StyleBookCoverView and a TextView. Each inflate overload builds the view
 * tree and hands it to bind. A caller that already has an inflated tree calls bind directly.
 * Because bind throws when a child is absent, an instance it returns has every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class ItemFormTopGridImageSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StyleBookCoverView bookCover;

  @NonNull
  public final TextView message;

  /**
   * Stores the views as given and checks nothing; bind is the path that ensures they all come from
   * one inflated layout.
   */
  public ItemFormTopGridImageSubBinding(@NonNull LinearLayout rootView,
      @NonNull StyleBookCoverView bookCover, @NonNull TextView message) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.message = message;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into LayoutParams, so whoever
   * adds the view later must supply them.
   */
  @NonNull
  public static ItemFormTopGridImageSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false for attachToRoot so that LayoutInflater returns the layout root rather than the
   * parent, while a non-null parent still supplies LayoutParams. Attaching is then done by hand. A
   * true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemFormTopGridImageSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_grid_image_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopGridImageSubBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bookCover;
      StyleBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemFormTopGridImageSubBinding((LinearLayout) rootView, bookCover, message);
    }
    // id still holds the ID whose lookup failed. For example, if bookCover was found and message
    // was not, id is R.id.message and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
