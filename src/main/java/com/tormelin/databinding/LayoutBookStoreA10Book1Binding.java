/*
 * Binds a ConstraintLayout tree for one book entry: three TextViews, a StoreBookCoverView and a
 * DisableTouchRecyclerView. inflate creates the tree and hands it to bind, and bind can also be
 * called on a tree inflated elsewhere. bind checks the five ids in a fixed order and throws on the
 * first that is absent, so a partly filled binding is never returned.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA10Book1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView name;

  /**
   * Found under R.id.tags and typed as DisableTouchRecyclerView, so the layout must declare that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DisableTouchRecyclerView tags;

  public LayoutBookStoreA10Book1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull StoreBookCoverView cover, @NonNull TextView msg,
      @NonNull TextView name, @NonNull DisableTouchRecyclerView tags) {
    this.rootView = rootView;
    this.author = author;
    this.cover = cover;
    this.msg = msg;
    this.name = name;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10Book1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent so the root gets layout params from it, but the view is attached only
   * through the addView call below. A true attachToParent with a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static LayoutBookStoreA10Book1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_a10_book1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10Book1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    // Lookups run author, cover, msg, name, tags. When several are missing, only the first in this
    // order appears in the exception.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tags;
      DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      return new LayoutBookStoreA10Book1Binding((ConstraintLayout) rootView, author, cover, msg,
          name, tags);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
