/*
 * Binds the shelf top book item layout to typed fields: two TextViews for name and description, a
 * RoundedImageView, several ImageViews, a Barrier and a second ConstraintLayout. inflate creates
 * the layout without attaching it, optionally adds it to the parent, and hands the root to bind.
 * bind looks up each child by ID in field order. Every lookup must succeed; the first absent one
 * aborts binding with a NullPointerException, so the constructor only receives non-null views on
 * that path.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ShelfTopBookItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final ImageView bookMiddle;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView bookTop;

  @NonNull
  public final ImageView bookUnder;

  @NonNull
  public final ImageView bookUnder2;

  @NonNull
  public final ConstraintLayout mulBooks;

  @NonNull
  public final RoundedImageView singleBook;

  /**
   * Stores the views as given without checks; going through bind is what ensures they are non-null
   * and were found under one root.
   */
  public ShelfTopBookItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Barrier barrier, @NonNull TextView bookDesc, @NonNull ImageView bookMiddle,
      @NonNull TextView bookName, @NonNull ImageView bookTop, @NonNull ImageView bookUnder,
      @NonNull ImageView bookUnder2, @NonNull ConstraintLayout mulBooks,
      @NonNull RoundedImageView singleBook) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.bookDesc = bookDesc;
    this.bookMiddle = bookMiddle;
    this.bookName = bookName;
    this.bookTop = bookTop;
    this.bookUnder = bookUnder;
    this.bookUnder2 = bookUnder2;
    this.mulBooks = mulBooks;
    this.singleBook = singleBook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the layout root instead of the parent, so bind below sees
    // the right view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopBookItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and breaks out past the return, so only the first absent
    // view in this order is reported. For example, if both book_top and single_book are absent,
    // the message names book_top.
    missingId: {
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }

      TextView bookDesc = ViewBindings.findChildViewById(rootView, R.id.book_desc);
      if (bookDesc == null) {
        id = R.id.book_desc;
        break missingId;
      }

      ImageView bookMiddle = ViewBindings.findChildViewById(rootView, R.id.book_middle);
      if (bookMiddle == null) {
        id = R.id.book_middle;
        break missingId;
      }

      TextView bookName = ViewBindings.findChildViewById(rootView, R.id.book_name);
      if (bookName == null) {
        id = R.id.book_name;
        break missingId;
      }

      ImageView bookTop = ViewBindings.findChildViewById(rootView, R.id.book_top);
      if (bookTop == null) {
        id = R.id.book_top;
        break missingId;
      }

      ImageView bookUnder = ViewBindings.findChildViewById(rootView, R.id.book_under);
      if (bookUnder == null) {
        id = R.id.book_under;
        break missingId;
      }

      ImageView bookUnder2 = ViewBindings.findChildViewById(rootView, R.id.book_under_2);
      if (bookUnder2 == null) {
        id = R.id.book_under_2;
        break missingId;
      }

      ConstraintLayout mulBooks = ViewBindings.findChildViewById(rootView, R.id.mul_books);
      if (mulBooks == null) {
        id = R.id.mul_books;
        break missingId;
      }

      RoundedImageView singleBook = ViewBindings.findChildViewById(rootView, R.id.single_book);
      if (singleBook == null) {
        id = R.id.single_book;
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ShelfTopBookItemLayoutBinding((ConstraintLayout) rootView, barrier, bookDesc,
          bookMiddle, bookName, bookTop, bookUnder, bookUnder2, mulBooks, singleBook);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
