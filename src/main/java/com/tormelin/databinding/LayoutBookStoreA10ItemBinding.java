/*
 * Binds a ConstraintLayout row holding one AsyncViewStub and three nested book layouts. bind finds
 * each nested root by id and at once runs LayoutBookStoreA10BookBinding.bind on it. A result is
 * returned only when the child bindings are fully resolved, and a missing view at either level
 * throws. book1 is kept as a plain AsyncViewStub with no nested binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreA10ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub book1;

  /**
   * Holds the child binding, not the view. The child's root is reachable through book2.getRoot().
   */
  @NonNull
  public final LayoutBookStoreA10BookBinding book2;

  @NonNull
  public final LayoutBookStoreA10BookBinding book3;

  @NonNull
  public final LayoutBookStoreA10BookBinding book4;

  public LayoutBookStoreA10ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub book1, @NonNull LayoutBookStoreA10BookBinding book2,
      @NonNull LayoutBookStoreA10BookBinding book3, @NonNull LayoutBookStoreA10BookBinding book4) {
    this.rootView = rootView;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
    this.book4 = book4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA10ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_a10_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10ItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    missingId: {
      id = R.id.book_1;
      AsyncViewStub book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book_2;
      // Typed as a plain View because only its presence is checked here. The nested bind enforces
      // the ConstraintLayout type of its root.
      View book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }
      // If this nested bind fails, its own NullPointerException names the missing inner id, such
      // as book_tag, and the outer message below is never built.
      LayoutBookStoreA10BookBinding book2Binding = LayoutBookStoreA10BookBinding.bind(book2);

      // Inner ids such as cover and name repeat in every book. Each nested bind searches only the
      // subtree it is given, so each resolves to the views of its own book.
      id = R.id.book_3;
      View book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }
      LayoutBookStoreA10BookBinding book3Binding = LayoutBookStoreA10BookBinding.bind(book3);

      id = R.id.book_4;
      View book4 = ViewBindings.findChildViewById(rootView, id);
      if (book4 == null) {
        break missingId;
      }
      LayoutBookStoreA10BookBinding book4Binding = LayoutBookStoreA10BookBinding.bind(book4);

      return new LayoutBookStoreA10ItemBinding((ConstraintLayout) rootView, book1, book2Binding,
          book3Binding, book4Binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
