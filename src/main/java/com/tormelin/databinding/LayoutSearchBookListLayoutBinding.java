/*
 * Holds the views of the search book list layout. inflate builds the view tree from its layout
 * resource and passes the root to bind. bind finds the books RecyclerView, its
 * NestedScrollableHost parent and the header AsyncViewStub, and keeps them in final fields
 * together with the ConstraintLayout root. Both paths end in bind, so a caller gets either a
 * holder with every field set or an exception naming the missing ID.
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
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutSearchBookListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final NestedScrollableHost booksParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutSearchBookListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull NestedScrollableHost booksParent,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.books = books;
    this.booksParent = booksParent;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it. Attaching is left to the
    // explicit addView below, and when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_search_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBookListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found.
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.books_parent;
      NestedScrollableHost booksParent = ViewBindings.findChildViewById(rootView, id);
      if (booksParent == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new LayoutSearchBookListLayoutBinding((ConstraintLayout) rootView, books, booksParent,
          header);
    }
    // For example, if books is found but books_parent is not, id is R.id.books_parent here and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
