/*
 * Gives typed references to the two TextViews of the layout_clear_bad_bookshelf_item layout, whose
 * root is a LinearLayout. The inflate overloads build the tree and pass its root to bind, which
 * finds delete_hint and then delete_option by id and throws a NullPointerException naming the
 * first one that is missing.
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

public final class LayoutClearBadBookshelfItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final TextView deleteOption;

  public LayoutClearBadBookshelfItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteHint, @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.deleteHint = deleteHint;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutClearBadBookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClearBadBookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not the parent; addView attaches it
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_clear_bad_bookshelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClearBadBookshelfItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both views are missing, only delete_hint is reported, since the first break skips the
    // second lookup.
    missingId: {
      id = R.id.delete_hint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new LayoutClearBadBookshelfItemBinding((LinearLayout) rootView, deleteHint,
          deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
