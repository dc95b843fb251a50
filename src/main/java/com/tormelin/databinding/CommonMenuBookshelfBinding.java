/*
 * Binds the common_menu_bookshelf layout: a LinearLayout root plus four children with ids, which
 * bind looks up in turn and hands to the private constructor. inflate inflates the resource and
 * defers to bind, which either returns a complete binding or throws an error naming the first
 * missing id. The rootContainer field is the root view itself, so it and getRoot refer to the same
 * object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class CommonMenuBookshelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageView newBook;

  @NonNull
  public final ImageView newBook2;

  @NonNull
  public final RelativeLayout popLayout;

  private CommonMenuBookshelfBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout rootContainer,
      @NonNull ImageView newBook, @NonNull ImageView newBook2, @NonNull RelativeLayout popLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.rootContainer = rootContainer;
    this.newBook = newBook;
    this.newBook2 = newBook2;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonMenuBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMenuBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with attachToRoot false keeps the return value as the
    // inflated root rather than the parent. Passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_menu_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMenuBookshelfBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Not a lookup: the root itself fills this field, so it cannot be missing and id is left
      // unchanged. The cast throws ClassCastException if the root is not a LinearLayout, and it
      // runs after bottom_layout is found but before new_book is searched.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.new_book;
      ImageView newBook = ViewBindings.findChildViewById(rootView, id);
      if (newBook == null) {
        break missingId;
      }

      id = R.id.new_book2;
      ImageView newBook2 = ViewBindings.findChildViewById(rootView, id);
      if (newBook2 == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      RelativeLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      return new CommonMenuBookshelfBinding((LinearLayout) rootView, bottomLayout, rootContainer,
          newBook, newBook2, popLayout);
    }
    // Reached only through a break, when id holds the first absent id in the order bottom_layout,
    // new_book, new_book2, pop_layout. For example, if only new_book2 is missing, the first two
    // lookups pass and the message names new_book2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
