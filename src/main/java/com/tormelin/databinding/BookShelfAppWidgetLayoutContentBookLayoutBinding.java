/*
 * Binds book_shelf_app_widget_layout_content_book_layout, a layout that is a single LinearLayout.
 * Both fields hold that root, and bind does no id lookup.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class BookShelfAppWidgetLayoutContentBookLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  public BookShelfAppWidgetLayoutContentBookLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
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
   * Inflates with no parent; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static BookShelfAppWidgetLayoutContentBookLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentBookLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the root is added to parent only once, here, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.book_shelf_app_widget_layout_content_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutContentBookLayoutBinding bind(@NonNull View rootView) {
    // Fails with a message naming the argument instead of later failing on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content layout itself, so the cast throws ClassCastException if the inflated
    // or given root is not a LinearLayout.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new BookShelfAppWidgetLayoutContentBookLayoutBinding((LinearLayout) rootView,
        contentLayout);
  }
}
