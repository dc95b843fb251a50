/*
 * Binds a ConstraintLayout root that holds four RecyclerViews, a SmartRefreshLayout and a
 * TextView, exposing each one as a final field. The inflate overloads create the layout and hand
 * its root to bind. bind looks up every child by id and calls the constructor only once all of
 * them are found, so a binding never exists with a missing child. Fields are set once; each
 * inflate call yields new views and a new binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutBookStoreItem4StubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final RecyclerView filterChannel;

  @NonNull
  public final RecyclerView filterRank;

  @NonNull
  public final RecyclerView filterTime;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtFilterTime;

  public LayoutBookStoreItem4StubBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull RecyclerView filterChannel,
      @NonNull RecyclerView filterRank, @NonNull RecyclerView filterTime,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView txtFilterTime) {
    this.rootView = rootView;
    this.books = books;
    this.filterChannel = filterChannel;
    this.filterRank = filterRank;
    this.filterTime = filterTime;
    this.refreshLayout = refreshLayout;
    this.txtFilterTime = txtFilterTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem4StubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem4StubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root instead of parent, which bind needs; parent
    // must be non-null if attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_book_store_item_4_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem4StubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a null result breaks out with id still naming the
    // view that was missing. Lookups run in field order and stop at the first miss. For example,
    // if filter_rank is absent, books and filter_channel were found, id equals R.id.filter_rank,
    // and the found views are dropped.
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.filter_channel;
      RecyclerView filterChannel = ViewBindings.findChildViewById(rootView, id);
      if (filterChannel == null) {
        break missingId;
      }

      id = R.id.filter_rank;
      RecyclerView filterRank = ViewBindings.findChildViewById(rootView, id);
      if (filterRank == null) {
        break missingId;
      }

      id = R.id.filter_time;
      RecyclerView filterTime = ViewBindings.findChildViewById(rootView, id);
      if (filterTime == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_filter_time;
      TextView txtFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTime == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null; the root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutBookStoreItem4StubBinding((ConstraintLayout) rootView, books, filterChannel,
          filterRank, filterTime, refreshLayout, txtFilterTime);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing filter_rank
    // gives a message ending in :id/filter_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
