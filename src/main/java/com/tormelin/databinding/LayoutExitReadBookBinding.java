/*
 * Binds layout_exit_read_book, a FrameLayout root holding a RoundedImageView, a ConstraintLayout
 * and a ConnerMarkView. inflate creates the layout and passes the root to bind. bind searches
 * book_cover, book_cover_parent and corner_in_cover in that order and throws on the first one not
 * found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * Interface to a desired View from the layout layout_exit_read_book.xml.
 */
public final class LayoutExitReadBookBinding implements ViewBinding {
  /**
   * The root {@link FrameLayout} of layout_exit_read_book.xml.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ConstraintLayout bookCoverParent;

  @NonNull
  public final ConnerMarkView cornerInCover;

  /**
   * Fields are final and set once here without checks; bind is where their presence is verified.
   */
  public LayoutExitReadBookBinding(@NonNull FrameLayout rootLayout,
      @NonNull RoundedImageView bookCover, @NonNull ConstraintLayout bookCoverParent,
      @NonNull ConnerMarkView cornerInCover) {
    this.rootLayout = rootLayout;
    this.bookCover = bookCover;
    this.bookCoverParent = bookCoverParent;
    this.cornerInCover = cornerInCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same root as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutExitReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate hand back the inflated root rather than parent, which bind
    // needs; attachment, if requested, follows with addView.
    View root = inflater.inflate(R.layout.layout_exit_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitReadBookBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Because id is written before each search, a break leaves the first missing id. If
    // book_cover_parent is absent, the error names <package>:id/book_cover_parent and
    // corner_in_cover is not checked.
    missingId: {
      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      // book_cover_parent is a ConstraintLayout found under the root by id like the others; it is
      // separate from the FrameLayout root itself.
      id = R.id.book_cover_parent;
      ConstraintLayout bookCoverParent = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverParent == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other View type passed to bind fails here.
      return new LayoutExitReadBookBinding((FrameLayout) rootView, bookCover, bookCoverParent,
          cornerInCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
