/*
 * Binds the book layout that LayoutBookStoreA10ItemBinding nests three times: a
 * DisableTouchRecyclerView, a StoreBookCoverView and a TextView under a ConstraintLayout root.
 * bind resolves the three ids in order and throws naming the first missing one. inflate only
 * creates the tree and delegates to bind.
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

public final class LayoutBookStoreA10BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Read from R.id.book_tag, while LayoutBookStoreA10Book1Binding reads its tag list from
   * R.id.tags, so a tree built for one fails in the other's bind.
   */
  @NonNull
  public final DisableTouchRecyclerView bookTag;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView name;

  public LayoutBookStoreA10BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisableTouchRecyclerView bookTag, @NonNull StoreBookCoverView cover,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.bookTag = bookTag;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA10BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps the view detached. The explicit addView attaches it only when
    // asked, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.layout_book_store_a10_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10BookBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    missingId: {
      id = R.id.book_tag;
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. When LayoutBookStoreA10ItemBinding
      // calls bind, the book_2, book_3 or book_4 view it found must therefore be one too.
      return new LayoutBookStoreA10BookBinding((ConstraintLayout) rootView, bookTag, cover, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
