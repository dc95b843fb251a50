/*
 * Binds the children of the book_detail_style_h8_book_item_layout layout to public final fields,
 * including a StoreBookCoverView, a TextViewAdapterItalic and a plain View named shadow. inflate
 * builds the layout and hands the root to bind. bind checks five children by id in the order
 * book_cover, book_name, read_num_iv, read_num_tv, shadow, and returns a binding only if all of
 * them exist.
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

public final class BookDetailStyleH8BookItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView readNumIcon;

  @NonNull
  public final TextViewAdapterItalic readNumText;

  @NonNull
  public final View shadow;

  public BookDetailStyleH8BookItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleH8BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is never attached, so
    // the caller must add getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH8BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the later addView call; inflation itself never attaches, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.book_detail_style_h8_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH8BookItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block and is reported by its resource id.
    int id;
    // Lookup order decides which id is reported when several children are missing: if both
    // read_num_iv and shadow are absent, only read_num_iv is named in the exception.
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
      // The found view is cast to TextViewAdapterItalic on assignment, so a read_num_tv of another
      // class throws ClassCastException rather than breaking out.
      TextViewAdapterItalic readNumText = ViewBindings.findChildViewById(rootView, id);
      if (readNumText == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new BookDetailStyleH8BookItemLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookName, readNumIcon, readNumText, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
