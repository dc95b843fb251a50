/*
 * Binds page_item_newer_books, whose FrameLayout root contains one ImageView, book_img. inflate
 * builds and optionally attaches the tree, then calls bind to locate the image. A missing book_img
 * ends in a NullPointerException with that id's resource name rather than a binding with a null
 * field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PageItemNewerBooksBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bookImg;

  public PageItemNewerBooksBinding(@NonNull FrameLayout rootView, @NonNull ImageView bookImg) {
    this.rootView = rootView;
    this.bookImg = bookImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PageItemNewerBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemNewerBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. addView below does that only when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.page_item_newer_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerBooksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_img;
      ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      // Reached only when book_img was found, so every field of the result is non-null.
      return new PageItemNewerBooksBinding((FrameLayout) rootView, bookImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
