/*
 * Binds the bookshelf list-mode header layout: a LinearLayout root, an inner LinearLayout02 and a
 * bookCount TextView. inflate builds the tree and passes it to bind, which checks both children in
 * order and then reuses the root as headerLayout. The first missing child raises a
 * NullPointerException with its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookshelfListmodeHeadviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout02;

  @NonNull
  public final TextView bookCount;

  /**
   * Always the same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout headerLayout;

  public BookshelfListmodeHeadviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout02, @NonNull TextView bookCount,
      @NonNull LinearLayout headerLayout) {
    this.rootView = rootView;
    this.layout02 = layout02;
    this.bookCount = bookCount;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfListmodeHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfListmodeHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bookshelf_listmode_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfListmodeHeadviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The field name layout02 maps to the id LinearLayout02, so the id used for lookup differs
      // from the field name.
      id = R.id.LinearLayout02;
      LinearLayout layout02 = ViewBindings.findChildViewById(rootView, id);
      if (layout02 == null) {
        break missingId;
      }

      id = R.id.bookCount;
      TextView bookCount = ViewBindings.findChildViewById(rootView, id);
      if (bookCount == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a missing child is reported before a wrong root
      // type would show as ClassCastException.
      LinearLayout headerLayout = (LinearLayout) rootView;

      return new BookshelfListmodeHeadviewBinding((LinearLayout) rootView, layout02, bookCount,
          headerLayout);
    }
    // id holds whichever of LinearLayout02 or bookCount was missing when the block broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
