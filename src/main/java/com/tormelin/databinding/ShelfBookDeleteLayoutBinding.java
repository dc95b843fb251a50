/*
 * Binds R.layout.shelf_book_delete_layout: a LinearLayout root holding one required ImageButton
 * with id shelf_delete. With only one lookup, bind checks it directly instead of using a labeled
 * block. If the view is absent, it throws a NullPointerException naming shelf_delete.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfBookDeleteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageButton shelfDelete;

  /**
   * Same LinearLayout as rootLayout; bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public ShelfBookDeleteLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageButton shelfDelete, @NonNull LinearLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.shelfDelete = shelfDelete;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfBookDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBookDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the optional addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shelf_book_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBookDeleteLayoutBinding bind(@NonNull View rootView) {
    ImageButton shelfDelete = ViewBindings.findChildViewById(rootView, R.id.shelf_delete);
    if (shelfDelete == null) {
      String missingId = rootView.getResources().getResourceName(R.id.shelf_delete);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Taken from the root itself because findChildViewById only searches the root's descendants;
    // both casts throw ClassCastException if the root is not a LinearLayout.
    LinearLayout rootContainer = (LinearLayout) rootView;

    return new ShelfBookDeleteLayoutBinding((LinearLayout) rootView, shelfDelete, rootContainer);
  }
}
