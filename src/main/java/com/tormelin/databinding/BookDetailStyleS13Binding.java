/*
 * Binds the book_detail_style_s13 layout, keeping typed, final references to its ConstraintLayout
 * root and six named child views. Either inflate overload inflates the layout and hands the root
 * to bind. A caller can also call bind directly on a view tree it already holds. bind looks up the
 * children in a fixed order and builds the binding only if all six are found.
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
import com.tormelin.widgets.SpaceView;

public final class BookDetailStyleS13Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView tvContinue;

  public BookDetailStyleS13Binding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull TextView chapterTitle, @NonNull TextView content, @NonNull SpaceView mask,
      @NonNull ImageView more, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapterTitle = chapterTitle;
    this.content = content;
    this.mask = mask;
    this.more = more;
    this.tvContinue = tvContinue;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS13Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params, while false keeps it from
    // adding the view, so the root is added once, below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.book_detail_style_s13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS13Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // Each step sets id before its lookup and leaves the block at the first null, so id names the
    // first missing view. For example, if chapter_title is absent, bg was found, id ends as
    // R.id.chapter_title, and content and the views after it are never searched.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BookDetailStyleS13Binding((ConstraintLayout) rootView, bg, chapterTitle, content,
          mask, more, tvContinue);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
