/*
 * Binds the other-book list layout, a LinearLayout root holding a RecyclerView and a title
 * TextView. inflate builds the tree from person_other_book_list and passes its root to bind, which
 * resolves the two children by id. If either is missing, bind throws with the resource name of the
 * first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PersonOtherBookListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Same object as rootLayout; bind fills both from the cast root.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final TextView titleText;

  public PersonOtherBookListBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout containerLayout, @NonNull RecyclerView bookList,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.bookList = bookList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PersonOtherBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonOtherBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_other_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonOtherBookListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than looked up, so it can never be missing; a root that
      // is not a LinearLayout throws ClassCastException before any lookup.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Lookups run in this order, so if both children are absent the error names rl_other_book.
      id = R.id.rl_other_book;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.tv_other_book;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PersonOtherBookListBinding((LinearLayout) rootView, containerLayout, bookList,
          titleText);
    }
    // Only reached by a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
