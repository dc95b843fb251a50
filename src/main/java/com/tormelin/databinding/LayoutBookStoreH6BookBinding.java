/*
 * Binds the layout_book_store_h6_book layout. bind resolves five children by ID (a
 * StoreBookCoverView, a TextView, an ImageView, a TextViewAdapterItalic and a plain View) and
 * stores them with the ConstraintLayout root. inflate creates the tree and then calls bind, so a
 * binding exists only when all five IDs are present.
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
import com.tormelin.widgets.TextViewAdapterItalic;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreH6BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  /**
   * Bound from the read_num_iv ID, so the field name does not match the ID name; search the layout
   * for read_num_iv, not readNumIcon.
   */
  @NonNull
  public final ImageView readNumIcon;

  /**
   * Bound from read_num_tv. The declared type must match the view the layout places there, or
   * assigning the result of the generic lookup throws ClassCastException.
   */
  @NonNull
  public final TextViewAdapterItalic readNumText;

  /**
   * Typed only as View, so any widget under the shadow ID satisfies the lookup.
   */
  @NonNull
  public final View shadow;

  public LayoutBookStoreH6BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull ImageView readNumIcon, @NonNull TextViewAdapterItalic readNumText,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.readNumIcon = readNumIcon;
    this.readNumText = readNumText;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH6BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH6BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Adding to it happens afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_h6_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH6BookBinding bind(@NonNull View rootView) {
    // Keeps the last attempted ID, so the exception below reports the first missing one in the
    // order book_cover, book_name, read_num_iv, read_num_tv, shadow.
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

      id = R.id.read_num_iv;
      ImageView readNumIcon = ViewBindings.findChildViewById(rootView, id);
      if (readNumIcon == null) {
        break missingId;
      }

      id = R.id.read_num_tv;
      TextViewAdapterItalic readNumText = ViewBindings.findChildViewById(rootView, id);
      if (readNumText == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point.
      return new LayoutBookStoreH6BookBinding((ConstraintLayout) rootView, bookCover, bookName,
          readNumIcon, readNumText, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
