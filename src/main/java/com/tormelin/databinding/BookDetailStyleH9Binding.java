/*
 * Binds the children of the book_detail_style_h9 layout to public final fields: a RecyclerView, a
 * Space, a ConstraintLayout Group, an ImageView and two TextViews. Both inflate overloads inflate
 * the layout and call bind. bind requires all six children and builds the binding from them and
 * the root; it also works on a tree inflated by other means. Nothing is cached, so each call to
 * bind searches the tree again and returns a new binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailStyleH9Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Group refreshGroup;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final TextView youLinkTitle;

  public BookDetailStyleH9Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull Space bottomSpace, @NonNull Group refreshGroup,
      @NonNull ImageView refreshImage, @NonNull TextView refreshText,
      @NonNull TextView youLinkTitle) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bottomSpace = bottomSpace;
    this.refreshGroup = refreshGroup;
    this.refreshImage = refreshImage;
    this.refreshText = refreshText;
    this.youLinkTitle = youLinkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleH9Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root has no parent layout
    // params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_detail_style_h9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH9Binding bind(@NonNull View rootView) {
    // Any missing child leaves the block and is reported by its resource id.
    int id;
    // Each failed check jumps past the return to the throw below, with id still set to the lookup
    // that failed. For example, if refresh_group is found but refresh_img is not, refresh_tv and
    // you_link_title_tv are never searched and refresh_img is reported.
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      // The Group is bound like any other child, so a layout without refresh_group fails here even
      // if refresh_img and refresh_tv exist.
      Group refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.refresh_img;
      ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.you_link_title_tv;
      TextView youLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (youLinkTitle == null) {
        break missingId;
      }

      return new BookDetailStyleH9Binding((ConstraintLayout) rootView, bookList, bottomSpace,
          refreshGroup, refreshImage, refreshText, youLinkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
