/*
 * Binds a book entry layout with a ConstraintLayout root, a cover image, a corner mark drawn on
 * the cover, and title and author text views. bind looks up four children by id and reuses the
 * root itself as rootContainer. It throws if any looked-up child is missing.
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
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class RecommendBookSimpleLayouytBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final ConnerMarkView cornerInCover;

  /**
   * Not looked up by id. bind assigns the root itself here, so rootContainer and rootView always
   * refer to the same object in a binding made by bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Stores the arguments unchecked. rootView and rootContainer may be passed as the same object,
   * as bind does.
   */
  public RecommendBookSimpleLayouytBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTv, @NonNull RoundedImageView bookCover,
      @NonNull TextView bookNameTv, @NonNull ConnerMarkView cornerInCover,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.authorTv = authorTv;
    this.bookCover = bookCover;
    this.bookNameTv = bookNameTv;
    this.cornerInCover = cornerInCover;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookSimpleLayouytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only. With attachToParent true, the root is added through
   * addView, so parent must then be non-null.
   */
  @NonNull
  public static RecommendBookSimpleLayouytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_book_simple_layouyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks author_tv, book_cover, book_name_tv and corner_in_cover in order, breaking out at the
   * first missing one. No lookup is needed for rootContainer, so it can never be the reported id.
   */
  @NonNull
  public static RecommendBookSimpleLayouytBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.author_tv;
      TextView authorTv = ViewBindings.findChildViewById(rootView, R.id.author_tv);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, R.id.book_cover);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      TextView bookNameTv = ViewBindings.findChildViewById(rootView, R.id.book_name_tv);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, R.id.corner_in_cover);
      if (cornerInCover == null) {
        break missingId;
      }

      // Cast before the constructor call. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the cast in the constructor call is reached.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new RecommendBookSimpleLayouytBinding((ConstraintLayout) rootView, authorTv, bookCover,
          bookNameTv, cornerInCover, rootContainer);
    }
    // Runs only after a break. id holds the failed lookup's id, which is turned into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
