/*
 * Holds typed references to the views of the act_book_detail_layout resource, rooted at a
 * ConstraintLayout, so callers skip repeated id lookups. Either inflate overload inflates the
 * layout and passes the root to bind. bind looks up each required child by id in a fixed order,
 * wraps the navigation bar include in its own binding, and builds the instance only when every
 * lookup succeeds. The first id that cannot be found is turned into its resource name and thrown
 * as a NullPointerException, so bind never returns a partly filled binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActBookDetailLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, and getRoot
   * and getRootLayout both return this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AsyncViewStub arrowMessageGroup;

  @NonNull
  public final View blurView;

  @NonNull
  public final AsyncViewStub bottomParent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView detailList;

  /**
   * Not a raw view: the navigation_bar include is wrapped in its own generated binding, so its
   * inner views are reached through this object rather than through fields here.
   */
  @NonNull
  public final LayoutBookDetailNavigationBarBinding navigationBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View radiuView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topRootView;

  public ActBookDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AsyncViewStub arrowMessageGroup,
      @NonNull View blurView, @NonNull AsyncViewStub bottomParent,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView detailList,
      @NonNull LayoutBookDetailNavigationBarBinding navigationBar, @NonNull ViewPager2 pager,
      @NonNull View radiuView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ConstraintLayout topRootView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrowMessageGroup = arrowMessageGroup;
    this.blurView = blurView;
    this.bottomParent = bottomParent;
    this.coordinatorLayout = coordinatorLayout;
    this.detailList = detailList;
    this.navigationBar = navigationBar;
    this.pager = pager;
    this.radiuView = radiuView;
    this.refreshLayout = refreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.topRootView = topRootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBookDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBookDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below. If attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.act_book_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBookDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id in id before the lookup, so a break leaves id holding
    // exactly the view that was missing. Control reaches the code after the block only through a
    // break, because the block's last statement returns.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.arrow_message_group;
      AsyncViewStub arrowMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowMessageGroup == null) {
        break missingId;
      }

      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_parent;
      AsyncViewStub bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.detail_list;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // Looked up as a plain View because only the include's root is needed here; the nested bind
      // call then resolves the include's own children.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      LayoutBookDetailNavigationBarBinding binding_navigationBar = LayoutBookDetailNavigationBarBinding.bind(navigationBar);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.radiu_view;
      View radiuView = ViewBindings.findChildViewById(rootView, id);
      if (radiuView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_root_view;
      ConstraintLayout topRootView = ViewBindings.findChildViewById(rootView, id);
      if (topRootView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed the root of a different layout.
      return new ActBookDetailLayoutBinding((ConstraintLayout) rootView, appBar, arrowMessageGroup,
          blurView, bottomParent, coordinatorLayout, detailList, binding_navigationBar, pager,
          radiuView, refreshLayout, toolbarLayout, topRootView);
    }
    // getResourceName expands the failing id into its package:type/name form, so a missing pager
    // gives a message ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
