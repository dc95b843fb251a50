/*
 * Binds a layout made of a RecyclerView and an AsyncViewStub under a ConstraintLayout root.
 * inflate creates the tree from the layout resource and passes the root to bind. bind resolves
 * books first, then header, and builds the binding only when both exist; a missing id ends in a
 * NullPointerException that names it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreA6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  /**
   * Kept as the AsyncViewStub type so callers can use its own members directly. It must be present
   * in the tree when bind runs.
   */
  @NonNull
  public final AsyncViewStub header;

  private LayoutBookStoreA6Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.books = books;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the addView below, so parent only shapes layout params here and must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA6Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      // Reached only if books was found, so when both ids are missing the message names books,
      // never header.
      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBookStoreA6Binding((ConstraintLayout) rootView, books, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
