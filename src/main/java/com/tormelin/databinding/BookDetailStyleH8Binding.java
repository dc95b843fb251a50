/*
 * Binds the children of the book_detail_style_h8 layout to public final fields. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up four required children by id
 * in a fixed order and stores them with the root. bind can also be called on a tree inflated
 * elsewhere, and the constructor sets every field once.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailStyleH8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final FrameLayout bookListParent;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView youLinkTitle;

  public BookDetailStyleH8Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull FrameLayout bookListParent,
      @NonNull Space bottomSpace, @NonNull TextView youLinkTitle) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
    this.bottomSpace = bottomSpace;
    this.youLinkTitle = youLinkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleH8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from parent's
    // layout params without adding it. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.book_detail_style_h8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH8Binding bind(@NonNull View rootView) {
    // Any missing child leaves the block and is reported by its resource id.
    int id;
    // id is reset before each lookup, so a break leaves it naming the first child not found. For
    // example, if book_list and book_list_parent are found but bottom_space is not, the message
    // ends with that id's resource name, such as package:id/bottom_space.
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.book_list_parent;
      FrameLayout bookListParent = ViewBindings.findChildViewById(rootView, id);
      if (bookListParent == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.you_link_title_tv;
      TextView youLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (youLinkTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even after every
      // child was found.
      return new BookDetailStyleH8Binding((ConstraintLayout) rootView, bookList, bookListParent,
          bottomSpace, youLinkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
