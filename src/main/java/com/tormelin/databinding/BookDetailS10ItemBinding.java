/*
 * Binds book_detail_s10_item, whose root is a FrameLayout rather than a ConstraintLayout. It holds
 * a SpaceView and a ViewStub. inflate creates the tree and calls bind, which looks up both
 * children and throws on the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class BookDetailS10ItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bg;

  /**
   * Holds the stub itself, not the layout it later inflates. ViewStub.inflate replaces the stub in
   * the hierarchy and returns the new view, which is where that content is reached.
   */
  @NonNull
  public final ViewStub commentItem;

  public BookDetailS10ItemBinding(@NonNull FrameLayout rootView, @NonNull SpaceView bg,
      @NonNull ViewStub commentItem) {
    this.rootView = rootView;
    this.bg = bg;
    this.commentItem = commentItem;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailS10ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailS10ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives matching LayoutParams without attaching; addView below attaches only on
    // request.
    View root = inflater.inflate(R.layout.book_detail_s10_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailS10ItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is bg, then comment_item. If bg is present but comment_item is not, id remains
    // R.id.comment_item for the message.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.comment_item;
      ViewStub commentItem = ViewBindings.findChildViewById(rootView, id);
      if (commentItem == null) {
        break missingId;
      }

      // This cast needs a FrameLayout root, unlike the ConstraintLayout roots of the other
      // bindings.
      return new BookDetailS10ItemBinding((FrameLayout) rootView, bg, commentItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
