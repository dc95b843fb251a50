/*
 * Holds typed references to the views of the VIP book list layout, whose root is a
 * ConstraintLayout, including a StoreBookCoverView and a DisableTouchRecyclerView. inflate builds
 * R.layout.layout_vip_book_list_layout and passes its root to bind, or bind is called on an
 * existing tree. bind looks up five children in a fixed order and throws at the first one missing,
 * so an instance from bind has every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutVipBookListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  public LayoutVipBookListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull StoreBookCoverView bookCover,
      @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull DisableTouchRecyclerView bookTag) {
    this.rootView = rootView;
    this.author = author;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookTag = bookTag;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is returned and attached below only on
    // request. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vip_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipBookListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is author, book_cover, book_desc, book_name, then book_tag. A break leaves
    // id at the first missing one; for example, a tree lacking only book_desc fails with a message
    // naming book_desc.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_cover;
      // The lookup result is cast to StoreBookCoverView on assignment. A view with id book_cover
      // of another class throws ClassCastException rather than the missing-view exception.
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_tag;
      // As with book_cover, the view with id book_tag must be a DisableTouchRecyclerView or the
      // assignment throws ClassCastException.
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutVipBookListLayoutBinding((ConstraintLayout) rootView, author, bookCover,
          bookDesc, bookName, bookTag);
    }
    // getResourceName converts the failing id into its resource name, so the message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
