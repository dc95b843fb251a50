/*
 * Binds the layout_book_search_hot_book_layout layout: a ConstraintLayout root with a book cover
 * view, a name text and a tag text. Inflation and binding are split so an already inflated root
 * can be wrapped by bind alone. bind checks each child in turn and throws with the id's resource
 * name at the first one missing.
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
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookSearchHotBookLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView tagText;

  public LayoutBookSearchHotBookLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookSearchHotBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookSearchHotBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the method can return the layout's root. The caller's
    // attachToParent choice is applied afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_search_hot_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookSearchHotBookLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on a break, it names the view that failed.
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

      // The field tagText is backed by the resource id tag_tv.
      id = R.id.tag_tv;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws.
      return new LayoutBookSearchHotBookLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookName, tagText);
    }
    // If book_cover is missing, the message ends in id/book_cover and the remaining lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
