/*
 * Binds layout_book_store_default_1, a ConstraintLayout root holding a books RecyclerView and an
 * AsyncViewStub under R.id.header, into final fields. inflate builds the tree and passes it to
 * bind, which checks books first and header second and returns a binding only when both are
 * present.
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

public final class LayoutBookStoreDefault1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final AsyncViewStub headerStub;

  public LayoutBookStoreDefault1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull AsyncViewStub headerStub) {
    this.rootView = rootView;
    this.books = books;
    this.headerStub = headerStub;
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

  @NonNull
  public static LayoutBookStoreDefault1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreDefault1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent while attachToRoot stays false; addView below attaches,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_book_store_default_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreDefault1Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception below reports whichever ID failed first;
    // a missing books means header is never searched.
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutBookStoreDefault1Binding((ConstraintLayout) rootView, books, headerStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
