/*
 * Binds the layout_recommend_read_book layout, a FrameLayout root holding a RoundedImageView
 * cover, a ConstraintLayout parent and a ConnerMarkView in the cover. Either inflate method
 * produces the root and hands it to bind. bind requires all three ids to be found under the root,
 * and otherwise throws a NullPointerException naming the first missing id.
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

public final class LayoutRecommendReadBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ConstraintLayout bookParent;

  @NonNull
  public final ConnerMarkView cornerInCover;

  public LayoutRecommendReadBookBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView bookCover, @NonNull ConstraintLayout bookParent,
      @NonNull ConnerMarkView cornerInCover) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookParent = bookParent;
    this.cornerInCover = cornerInCover;
  }

  /**
   * getRootView and getRoot return the same FrameLayout. The former keeps its concrete type; the
   * latter satisfies the ViewBinding interface.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the inflated root gets no layout params from a container and nothing
   * is attached.
   */
  @NonNull
  public static LayoutRecommendReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recommend_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendReadBookBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the error path, with id still set to the failed lookup. For
    // example, id is R.id.corner_in_cover if only that view is missing.
    missingId: {
      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_parent;
      ConstraintLayout bookParent = ViewBindings.findChildViewById(rootView, id);
      if (bookParent == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      return new LayoutRecommendReadBookBinding((FrameLayout) rootView, bookCover, bookParent,
          cornerInCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
