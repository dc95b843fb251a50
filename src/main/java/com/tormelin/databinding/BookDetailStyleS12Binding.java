/*
 * Binds the children of the book_detail_style_s12 layout to public final fields: a RecyclerView, a
 * Space, a ConstraintLayout Group, an ImageView and three TextViews. inflate inflates the layout
 * and hands its root to bind. bind requires all seven children and builds the binding from them
 * and the root. Each binding holds the views of one tree, so calling bind twice on the same root
 * yields two bindings that share the same views.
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

public final class BookDetailStyleS12Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Group moreGroup;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleNumText;

  @NonNull
  public final TextView titleText;

  public BookDetailStyleS12Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull Space bottomSpace, @NonNull Group moreGroup,
      @NonNull ImageView moreImage, @NonNull TextView moreText, @NonNull TextView titleNumText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bottomSpace = bottomSpace;
    this.moreGroup = moreGroup;
    this.moreImage = moreImage;
    this.moreText = moreText;
    this.titleNumText = titleNumText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS12Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching lets it apply that parent's layout
    // params. attachToParent true then adds the root explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_style_s12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS12Binding bind(@NonNull View rootView) {
    // Any missing child leaves the block and is reported by its resource id.
    int id;
    // Only the first missing child is reported, since the break happens before any later id is
    // assigned. For example, if the first five children are present but title_num_tv and title_tv
    // are missing, the message names title_num_tv only.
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

      id = R.id.more_group;
      // more_group must exist as a Group, and more_img and more_tv are still looked up on their
      // own below.
      Group moreGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreGroup == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.title_num_tv;
      TextView titleNumText = ViewBindings.findChildViewById(rootView, id);
      if (titleNumText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every field of the binding is
      // set.
      return new BookDetailStyleS12Binding((ConstraintLayout) rootView, bookList, bottomSpace,
          moreGroup, moreImage, moreText, titleNumText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
