/*
 * Binds a ConstraintLayout section holding a RecyclerView named books, a NestedScrollableHost, a
 * bottom Space, an ImageView and an AsyncViewStub header. Callers either inflate a new tree or
 * pass an existing one to bind. Both paths reach the same id checks, which return a complete
 * binding or throw for the first missing view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreA15Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  /**
   * booksParent and books come from separate ids, so callers reach the host and the list directly
   * without walking the hierarchy.
   */
  @NonNull
  public final NestedScrollableHost booksParent;

  /**
   * Typed as android.widget.Space, so bind throws ClassCastException if bottom_space is declared
   * as another view class.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView disIcon;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreA15Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView books,
      @NonNull NestedScrollableHost booksParent, @NonNull Space bottomSpace,
      @NonNull ImageView disIcon, @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.books = books;
    this.booksParent = booksParent;
    this.bottomSpace = bottomSpace;
    this.disIcon = disIcon;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attaching, so parent only supplies layout params, then attached
   * by addView on request. true with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutBookStoreA15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_a15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA15Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    // Checks run books, books_parent, bottom_space, dis_icon, header. The exception reports only
    // the first missing id in that order.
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

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.dis_icon;
      ImageView disIcon = ViewBindings.findChildViewById(rootView, id);
      if (disIcon == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new LayoutBookStoreA15Binding((ConstraintLayout) rootView, books, booksParent,
          bottomSpace, disIcon, header);
    }
    // id still holds the failed lookup because each assignment comes before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
