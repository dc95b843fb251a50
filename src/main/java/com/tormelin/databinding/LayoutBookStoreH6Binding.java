/*
 * Binds the layout_book_store_h6 layout. bind finds a RecyclerView (book_list), a
 * NestedScrollableHost (book_list_parent) and an AsyncViewStub (header) below the given root, then
 * wraps them with the root in a binding of final fields. Both inflate overloads only build the
 * view tree and delegate to bind, so every way of creating a binding goes through the same ID
 * checks.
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

public final class LayoutBookStoreH6Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  /**
   * Found by its own ID, independently of bookList; bind does not check how the two views are
   * nested.
   */
  @NonNull
  public final NestedScrollableHost bookListParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreH6Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull NestedScrollableHost bookListParent,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.layout_book_store_h6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH6Binding bind(@NonNull View rootView) {
    // Records the current lookup. The order is book_list, book_list_parent, header, so if header
    // is the only absent view, the message names header.
    int id;
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.book_list_parent;
      NestedScrollableHost bookListParent = ViewBindings.findChildViewById(rootView, id);
      if (bookListParent == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutBookStoreH6Binding((ConstraintLayout) rootView, bookList, bookListParent,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
