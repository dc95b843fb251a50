/*
 * Binds the views of the layout_book_store_item_1 layout, whose root is a DtoFrameView containing
 * an AsyncViewStub for an error page, a BetterRecyclerView and a SmartRefreshLayout. Both inflate
 * overloads inflate the layout and finish in bind. bind looks up the three children in order and
 * throws a NullPointerException naming the first missing id, so a binding is built only when all
 * three exist.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.BetterRecyclerView;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * getRoot returns the DtoFrameView type rather than a plain View, so callers reach its own members
 * without a cast.
 */
public final class LayoutBookStoreItem1Binding implements ViewBinding {
  @NonNull
  public final DtoFrameView rootView;

  @NonNull
  public final AsyncViewStub errorPageCommon;

  @NonNull
  public final BetterRecyclerView items;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public LayoutBookStoreItem1Binding(@NonNull DtoFrameView rootView,
      @NonNull AsyncViewStub errorPageCommon, @NonNull BetterRecyclerView items,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.errorPageCommon = errorPageCommon;
    this.items = items;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public DtoFrameView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here, because attachToRoot is false. Attaching, if
    // asked for, is done by the addView call below.
    View root = inflater.inflate(R.layout.layout_book_store_item_1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break from any failed lookup skips the constructor. id then holds that view's id. For
    // example, if items is missing, the error names R.id.items, and refresh_layout is never
    // searched for.
    missingId: {
      id = R.id.error_page_common;
      AsyncViewStub errorPageCommon = ViewBindings.findChildViewById(rootView, id);
      if (errorPageCommon == null) {
        break missingId;
      }

      id = R.id.items;
      BetterRecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a DtoFrameView.
      return new LayoutBookStoreItem1Binding((DtoFrameView) rootView, errorPageCommon, items,
          refreshLayout);
    }
    // getResourceName converts the failing numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
