/*
 * Binds a ConstraintLayout root holding seven children: a StoreBookCoverView, two TextViews for
 * name and description, a DisableTouchRecyclerView for tags, two ImageViews, and a TextView named
 * readNum. inflate creates the layout and hands its root to bind. bind checks each child by id in
 * a fixed order and constructs the binding only when all seven are found. All fields are final, so
 * a binding always refers to the views it was built with.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreS14BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  @NonNull
  public final ImageView hotNo;

  @NonNull
  public final ImageView iconReadNum;

  @NonNull
  public final TextView readNum;

  public LayoutBookStoreS14BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookDesc,
      @NonNull TextView bookName, @NonNull DisableTouchRecyclerView bookTag,
      @NonNull ImageView hotNo, @NonNull ImageView iconReadNum, @NonNull TextView readNum) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookTag = bookTag;
    this.hotNo = hotNo;
    this.iconReadNum = iconReadNum;
    this.readNum = readNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS14BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_book_store_s14_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14BookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each of the seven lookups, so the first null result breaks out with
    // that id kept. For example, if hot_no is missing, the four earlier views were found but
    // dropped, iconReadNum and readNum are never looked up, and the message names hot_no.
    missingId: {
      id = R.id.book_cover;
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
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.hot_no;
      ImageView hotNo = ViewBindings.findChildViewById(rootView, id);
      if (hotNo == null) {
        break missingId;
      }

      id = R.id.icon_read_num;
      ImageView iconReadNum = ViewBindings.findChildViewById(rootView, id);
      if (iconReadNum == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      // Reached only when every lookup was non-null; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new LayoutBookStoreS14BookBinding((ConstraintLayout) rootView, bookCover, bookDesc,
          bookName, bookTag, hotNo, iconReadNum, readNum);
    }
    // getResourceName gives the package:id/entry form, so the exception text names the exact
    // missing child, such as one ending in id/hot_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
