/*
 * Binds a layout holding a cover view, two TextViews and a tag list under a ConstraintLayout root.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up the
 * four children by id in order and builds the binding only when all are found; otherwise it throws
 * with the name of the first missing id. getRoot returns that root.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA2BookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as StoreBookCoverView, so the view with id book_cover must be of that class. A view of
   * another class under this id makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView introduce;

  /**
   * Held as DisableTouchRecyclerView rather than RecyclerView, so callers can reach that
   * subclass's own members without casting.
   */
  @NonNull
  public final DisableTouchRecyclerView tags;

  private LayoutBookStoreA2BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName, @NonNull TextView introduce,
      @NonNull DisableTouchRecyclerView tags) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.introduce = introduce;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA2BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA2BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. Attaching happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_a2_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA2BookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      // Last lookup. If only tags is missing, the three earlier lookups pass and the message names
      // tags.
      id = R.id.tags;
      DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutBookStoreA2BookBinding((ConstraintLayout) rootView, bookCover, bookName,
          introduce, tags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
