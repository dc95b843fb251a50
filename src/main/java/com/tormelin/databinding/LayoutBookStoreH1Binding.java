/*
 * Binds layout_book_store_h1 into final fields: a ConstraintLayout root holding a RecyclerView, a
 * NestedScrollableHost and an AsyncViewStub under R.id.header. inflate builds the tree and passes
 * it to bind. bind checks book_list, book_list_parent and header in that order and returns a
 * binding only when all three are present.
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

public final class LayoutBookStoreH1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final NestedScrollableHost bookListParent;

  @NonNull
  public final AsyncViewStub headerStub;

  public LayoutBookStoreH1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull NestedScrollableHost bookListParent,
      @NonNull AsyncViewStub headerStub) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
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
  public static LayoutBookStoreH1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies root layout params while attachToRoot stays false; addView below attaches,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_h1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the error path reports the first absent view. With book_list
    // present but book_list_parent missing, the message names R.id.book_list_parent and header is
    // never searched.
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
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutBookStoreH1Binding((ConstraintLayout) rootView, bookList, bookListParent,
          headerStub);
    }
    // The full resource name, in package:type/entry form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
