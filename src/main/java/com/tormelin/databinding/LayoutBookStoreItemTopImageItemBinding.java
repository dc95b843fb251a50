/*
 * Binds a LinearLayout root holding three StyleBookCoverView children, book1 to book3, as final
 * fields. inflate creates the layout and hands the root to bind. bind looks up the three covers in
 * order and constructs the binding only if every one is present. No state is shared between
 * bindings; each inflate call creates fresh views.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class LayoutBookStoreItemTopImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StyleBookCoverView book1;

  @NonNull
  public final StyleBookCoverView book2;

  @NonNull
  public final StyleBookCoverView book3;

  public LayoutBookStoreItemTopImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull StyleBookCoverView book1, @NonNull StyleBookCoverView book2,
      @NonNull StyleBookCoverView book3) {
    this.rootView = rootView;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItemTopImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root for bind instead of parent; manual attaching
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_item_top_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Covers are looked up as book1, book2, book3, and the first null one ends the block. For
    // example, if book2 is missing, id holds R.id.book2 and book1's lookup result is discarded.
    missingId: {
      id = R.id.book1;
      StyleBookCoverView book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book2;
      StyleBookCoverView book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }

      id = R.id.book3;
      StyleBookCoverView book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }

      // All three covers exist here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutBookStoreItemTopImageItemBinding((LinearLayout) rootView, book1, book2,
          book3);
    }
    // The recorded id becomes a full resource name such as one ending in :id/book2 for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
