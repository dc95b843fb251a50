/*
 * Binds the layout_book_store_item_3_stub layout. Its root is a SmartRefreshLayout holding two
 * RecyclerViews (categories and tabs), a Group, a message TextView and two plain views named left
 * and right. Both inflate overloads inflate the layout and finish in bind. bind looks up six
 * children by id and takes refreshLayout from the root itself. It throws a NullPointerException
 * naming the first missing id, so a binding built by bind has every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutBookStoreItem3StubBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final Group groupMsg;

  /**
   * left and right are bound as plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View left;

  @NonNull
  public final TextView msg;

  /**
   * bind sets this to the same object as rootView, so the two fields are interchangeable
   * references.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View right;

  @NonNull
  public final RecyclerView tabs;

  public LayoutBookStoreItem3StubBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView categories, @NonNull Group groupMsg, @NonNull View left,
      @NonNull TextView msg, @NonNull SmartRefreshLayout refreshLayout, @NonNull View right,
      @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.categories = categories;
    this.groupMsg = groupMsg;
    this.left = left;
    this.msg = msg;
    this.refreshLayout = refreshLayout;
    this.right = right;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem3StubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem3StubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's root. The parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_book_store_item_3_stub, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem3StubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Six of the seven child fields come from id lookups, in the order shown. The first one that
    // returns null ends the block with id set to that view's id.
    missingId: {
      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.group_msg;
      Group groupMsg = ViewBindings.findChildViewById(rootView, id);
      if (groupMsg == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged, because the refresh layout is the root
      // itself. If right is missing next, id becomes R.id.right before the break, so the error
      // names right.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The same root cast is passed as both rootView and refreshLayout. It throws
      // ClassCastException if the root is not a SmartRefreshLayout.
      return new LayoutBookStoreItem3StubBinding((SmartRefreshLayout) rootView, categories,
          groupMsg, left, msg, refreshLayout, right, tabs);
    }
    // Reached only via a break, with id naming the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
