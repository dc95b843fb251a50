/*
 * Binds the views of layout_book_store_a9_book into final fields so callers can skip repeated
 * lookups: a ConstraintLayout root holding a tag RecyclerView, a StoreBookCoverView, an icon
 * ImageView and two TextViews. Callers either inflate a new tree through inflate, which hands it
 * to bind, or pass an existing root straight to bind. bind checks each required child before
 * building the object, so a returned instance never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA9BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookTags;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  public LayoutBookStoreA9BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookTags, @NonNull StoreBookCoverView cover, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView num) {
    this.rootView = rootView;
    this.bookTags = bookTags;
    this.cover = cover;
    this.icon = icon;
    this.name = name;
    this.num = num;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA9BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA9BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. attachToRoot stays false
    // and addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_a9_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA9BookBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one error path. id always holds the ID of
    // the lookup that just failed: a missing num leaves id at R.id.num, and the message ends with
    // that ID's full resource name.
    missingId: {
      id = R.id.book_tags;
      RecyclerView bookTags = ViewBindings.findChildViewById(rootView, id);
      if (bookTags == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new LayoutBookStoreA9BookBinding((ConstraintLayout) rootView, bookTags, cover, icon,
          name, num);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
