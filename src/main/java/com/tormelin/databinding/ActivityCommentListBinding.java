/*
 * Wraps the activity_comment_list layout. inflate builds the view tree and hands its root to bind,
 * which looks up thirteen required child views by ID and stores them, with the root, in final
 * fields. Both inflate overloads end in bind, and bind can also be called on a root inflated
 * elsewhere. bind either returns a fully filled binding or throws a NullPointerException naming
 * the first missing ID. The root must be a FrameLayout because bind casts it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCommentListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRootLayout and getRoot both return this same object.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound from R.id.bg_book. Like every view field, it is assigned once and is non-null when the
   * binding comes from bind.
   */
  @NonNull
  public final LinearLayout bgBook;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Bound from R.id.no_data; panelNoData below is the separate R.id.panel_no_data view.
   */
  @NonNull
  public final TextView noData;

  @NonNull
  public final FrameLayout panelCommentButton;

  @NonNull
  public final FrameLayout panelNoData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final RecyclerView tabs;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given without checking them. Only bind verifies that each view was
   * found, so direct callers must pass non-null views themselves.
   */
  public ActivityCommentListBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout bgBook,
      @NonNull TextView comment, @NonNull TextView commentCount,
      @NonNull RecyclerView commentList, @NonNull StyleBookCoverView cover,
      @NonNull TextView fansCount, @NonNull NavigationBar navigationBar, @NonNull TextView noData,
      @NonNull FrameLayout panelCommentButton, @NonNull FrameLayout panelNoData,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull RecyclerView tabs,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bgBook = bgBook;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentList = commentList;
    this.cover = cover;
    this.fansCount = fansCount;
    this.navigationBar = navigationBar;
    this.noData = noData;
    this.panelCommentButton = panelCommentButton;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.tabs = tabs;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Meets the ViewBinding contract with the same FrameLayout as getRootLayout, widened to View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. A
    // given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
    // addView needs a non-null parent, so passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in this fixed order, so only the earliest gap is reported. For example, if both
    // cover and title are missing, the break happens at cover and the message names cover.
    missingId: {
      id = R.id.bg_book;
      // findChildViewById searches beneath rootView, so the root's own ID is not matched here.
      LinearLayout bgBook = ViewBindings.findChildViewById(rootView, id);
      if (bgBook == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.commentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.panel_comment_button;
      FrameLayout panelCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (panelCommentButton == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      FrameLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ActivityCommentListBinding((FrameLayout) rootView, bgBook, comment, commentCount,
          commentList, cover, fansCount, navigationBar, noData, panelCommentButton, panelNoData,
          refreshGroup, tabs, title);
    }
    // getResourceName turns the numeric ID into a "package:id/name" string, for example one ending
    // in id/bg_book when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
