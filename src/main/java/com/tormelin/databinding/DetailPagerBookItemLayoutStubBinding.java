/*
 * Binds the detail_pager_book_item_layout_stub layout to a ConstraintLayout root and to fields for
 * its age tag, author arrow and text, book name, StoreBookCoverView cover, tag text and expand
 * icon. Inflate builds the tree and passes it to bind. Bind finds each of the seven children by id
 * in a fixed order. It constructs the binding only when every one is present and throws otherwise.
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
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class DetailPagerBookItemLayoutStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTag;

  @NonNull
  public final ImageView authorArrow;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final ImageView toExpandBookName;

  public DetailPagerBookItemLayoutStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageTag, @NonNull ImageView authorArrow, @NonNull TextView authorTv,
      @NonNull TextView bookName, @NonNull StoreBookCoverView cover, @NonNull TextView tagTv,
      @NonNull ImageView toExpandBookName) {
    this.rootView = rootView;
    this.ageTag = ageTag;
    this.authorArrow = authorArrow;
    this.authorTv = authorTv;
    this.bookName = bookName;
    this.cover = cover;
    this.tagTv = tagTv;
    this.toExpandBookName = toExpandBookName;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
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
  public static DetailPagerBookItemLayoutStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPagerBookItemLayoutStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; the parent only informs layout params, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.detail_pager_book_item_layout_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPagerBookItemLayoutStubBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id first, so leaving the block keeps id at the first absent view in this
    // order; with author_tv and cover both missing, the error names author_tv.
    missingId: {
      id = R.id.age_tag;
      TextView ageTag = ViewBindings.findChildViewById(rootView, id);
      if (ageTag == null) {
        break missingId;
      }

      id = R.id.author_arrow;
      ImageView authorArrow = ViewBindings.findChildViewById(rootView, id);
      if (authorArrow == null) {
        break missingId;
      }

      id = R.id.author_tv;
      TextView authorTv = ViewBindings.findChildViewById(rootView, id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cover;
      // The result is assigned to StoreBookCoverView, so a view with this id of another class
      // throws ClassCastException here rather than being reported missing.
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.to_expand_book_name;
      ImageView toExpandBookName = ViewBindings.findChildViewById(rootView, id);
      if (toExpandBookName == null) {
        break missingId;
      }

      // Only the root is cast, not searched for, so the root must be a ConstraintLayout.
      return new DetailPagerBookItemLayoutStubBinding((ConstraintLayout) rootView, ageTag,
          authorArrow, authorTv, bookName, cover, tagTv, toExpandBookName);
    }
    // Converts the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
