/*
 * Binds a book card under a ConstraintLayout: cover, name, tag list, and a price area made of an
 * icon, two TextViews and a ConstraintLayout Group. inflate builds the tree and passes it to bind,
 * which resolves seven ids in order and throws naming the first absent one. All seven references
 * are required; none is optional.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA12BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Several fields are named differently from their ids: cover, name and tags come from
   * book_cover, book_name and book_tags, and priceGroup from group_price.
   */
  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView tags;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing its
   * visibility changes all of them together. Which views those are is set in the layout.
   */
  @NonNull
  public final Group priceGroup;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView price;

  public LayoutBookStoreA12BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView cover, @NonNull TextView name, @NonNull RecyclerView tags,
      @NonNull Group priceGroup, @NonNull ImageView icon, @NonNull TextView origin,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.tags = tags;
    this.priceGroup = priceGroup;
    this.icon = icon;
    this.origin = origin;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA12BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation without attaching. addView attaches only when
   * asked, and true with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutBookStoreA12BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_a12_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA12BookBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.book_tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The Group is found like any other child because it is itself a View in the tree.
      id = R.id.group_price;
      Group priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast fails with ClassCastException if
      // the root is another ViewGroup.
      return new LayoutBookStoreA12BookBinding((ConstraintLayout) rootView, cover, name, tags,
          priceGroup, icon, origin, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
