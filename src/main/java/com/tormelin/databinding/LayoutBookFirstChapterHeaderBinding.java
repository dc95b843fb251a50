/*
 * Binds the layout_book_first_chapter_header layout: a FrameLayout root containing a nested
 * ConstraintLayout plus the title, author, tag list, quote image and description views. The
 * inflate overloads produce the root and pass it to bind, which fetches nine children by id in a
 * fixed order. It fails on the first absent one, reporting its resource name. Callers reach every
 * view through the public final fields, which never change after construction.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookFirstChapterHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final DisableTouchRecyclerView bookTags;

  @NonNull
  public final SpaceView descBgView;

  @NonNull
  public final Space descBottomSpace;

  @NonNull
  public final Space descTopSpace;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ImageView yinhaoImg;

  /**
   * Stores references only; it does no lookup or null check, so callers that bypass bind must
   * supply views that really belong to this layout.
   */
  public LayoutBookFirstChapterHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView author, @NonNull TextView bookName,
      @NonNull DisableTouchRecyclerView bookTags, @NonNull SpaceView descBgView,
      @NonNull Space descBottomSpace, @NonNull Space descTopSpace, @NonNull TextView descText,
      @NonNull ConstraintLayout mainView, @NonNull ImageView yinhaoImg) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.bookTags = bookTags;
    this.descBgView = descBgView;
    this.descBottomSpace = descBottomSpace;
    this.descTopSpace = descTopSpace;
    this.descText = descText;
    this.mainView = mainView;
    this.yinhaoImg = yinhaoImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookFirstChapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookFirstChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView throw. The null, false default from
    // the one-argument overload avoids that.
    View root = inflater.inflate(R.layout.layout_book_first_chapter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookFirstChapterHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order. The first one returning null breaks out with id still set,
    // and the rest are not attempted.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_tags;
      DisableTouchRecyclerView bookTags = ViewBindings.findChildViewById(rootView, id);
      if (bookTags == null) {
        break missingId;
      }

      id = R.id.desc_bg_view;
      SpaceView descBgView = ViewBindings.findChildViewById(rootView, id);
      if (descBgView == null) {
        break missingId;
      }

      id = R.id.desc_bottom_space;
      Space descBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (descBottomSpace == null) {
        break missingId;
      }

      id = R.id.desc_top_space;
      Space descTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (descTopSpace == null) {
        break missingId;
      }

      // The resource id desc_tv backs the field descText, so ids and field names do not always
      // match.
      id = R.id.desc_tv;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.main_view;
      // mainView is looked up as a descendant, not as the root. The root is the FrameLayout cast
      // below.
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.yinhao_img;
      ImageView yinhaoImg = ViewBindings.findChildViewById(rootView, id);
      if (yinhaoImg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new LayoutBookFirstChapterHeaderBinding((FrameLayout) rootView, author, bookName,
          bookTags, descBgView, descBottomSpace, descTopSpace, descText, mainView, yinhaoImg);
    }
    // Reached only after a break. For example, a missing yinhao_img yields a message ending in
    // id/yinhao_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
