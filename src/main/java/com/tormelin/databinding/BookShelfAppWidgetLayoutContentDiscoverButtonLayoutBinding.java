/*
 * Binds the discover-button layout of the bookshelf widget: a FrameLayout root with a nested
 * FrameLayout and a TextView. inflate builds the tree and passes it to bind, which looks up
 * layout_discover and then tv_discover. The instance is created only when both are found;
 * otherwise a NullPointerException names the first id that is missing.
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

public final class BookShelfAppWidgetLayoutContentDiscoverButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A child found by the layout_discover id, distinct from rootView even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout discoverLayout;

  @NonNull
  public final TextView discoverText;

  public BookShelfAppWidgetLayoutContentDiscoverButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout discoverLayout, @NonNull TextView discoverText) {
    this.rootView = rootView;
    this.discoverLayout = discoverLayout;
    this.discoverText = discoverText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentDiscoverButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentDiscoverButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout params; addView below requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.book_shelf_app_widget_layout_content_discover_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentDiscoverButtonLayoutBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // layout_discover is checked first, so if both views are absent the error names
      // layout_discover, not tv_discover.
      id = R.id.layout_discover;
      FrameLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      TextView discoverText = ViewBindings.findChildViewById(rootView, id);
      if (discoverText == null) {
        break missingId;
      }

      return new BookShelfAppWidgetLayoutContentDiscoverButtonLayoutBinding((FrameLayout) rootView,
          discoverLayout, discoverText);
    }
    // Reached only through a break, with id holding the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
