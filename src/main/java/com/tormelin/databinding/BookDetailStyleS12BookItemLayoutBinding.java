/*
 * Binds the children of the book_detail_style_s12_book_item_layout layout to public final fields:
 * a StoreBookCoverView, a nested RecyclerView named tagList, and bookName, descText, scoreImage
 * and scoreText. inflate builds the layout and passes its root to bind. bind looks up six required
 * children in a fixed order and returns a binding holding them with the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class BookDetailStyleS12BookItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView scoreImage;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final RecyclerView tagList;

  public BookDetailStyleS12BookItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName, @NonNull TextView descText,
      @NonNull ImageView scoreImage, @NonNull TextView scoreText, @NonNull RecyclerView tagList) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.descText = descText;
    this.scoreImage = scoreImage;
    this.scoreText = scoreText;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS12BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS12BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the inflater from attaching; the optional addView below is
    // the only place the root joins parent.
    View root = inflater.inflate(R.layout.book_detail_style_s12_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS12BookItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block and is reported by its resource id.
    int id;
    // Each step writes id before searching, so the throw after the block always names the lookup
    // that broke. With everything present except score_img, the exception reports score_img, and
    // score_tv and tag_list are never checked.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.score_img;
      ImageView scoreImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreImage == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tag_list;
      // tag_list must be a RecyclerView; a view of another class with this id throws
      // ClassCastException at this assignment rather than being reported as missing.
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailStyleS12BookItemLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookName, descText, scoreImage, scoreText, tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
