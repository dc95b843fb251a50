/*
 * Binds layout_book_store_default_list, whose root is a NestedScrollableHost wrapping one
 * RecyclerView, into the booksList field; inflate builds the tree and bind resolves the list.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreDefaultListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView booksList;

  public LayoutBookStoreDefaultListBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView booksList) {
    this.rootView = rootView;
    this.booksList = booksList;
  }

  @NonNull
  public NestedScrollableHost getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreDefaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreDefaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies root layout params only; addView attaches, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_default_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreDefaultListBinding bind(@NonNull View rootView) {
    // booksList is resolved from R.id.books; with one lookup, the missing-view message is built
    // directly from that ID.
    RecyclerView booksList = ViewBindings.findChildViewById(rootView, R.id.books);
    if (booksList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.books);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any type other than NestedScrollableHost makes this cast throw ClassCastException,
    // even when the list was found.
    return new LayoutBookStoreDefaultListBinding((NestedScrollableHost) rootView, booksList);
  }
}
