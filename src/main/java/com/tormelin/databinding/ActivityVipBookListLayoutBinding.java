/*
 * Binds the activity_vip_book_list_layout layout, which has a ConstraintLayout root with a
 * navigation bar, a tab list, a book list inside a SmartRefreshLayout, and an empty-state layout.
 * The inflate methods create the layout and pass the root to bind. bind resolves the ten children
 * in a fixed order and stops at the first missing one, naming it in a NullPointerException. All
 * fields are final and assigned only by the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityVipBookListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView bookListView;

  @NonNull
  public final LinearLayout hasNotBookLayout;

  @NonNull
  public final LinearLayout navigationBarLayout;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView tabListView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SpaceView topStatusView;

  @NonNull
  public final SpaceView topViewBg;

  /**
   * Several parameters share a type: two ImageViews, two RecyclerViews, two LinearLayouts and two
   * SpaceViews. Reordering the call in bind would still compile but would swap those views, so the
   * argument order there must match this list.
   */
  public ActivityVipBookListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView bookListView,
      @NonNull LinearLayout hasNotBookLayout, @NonNull LinearLayout navigationBarLayout,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull ImageView searchButton,
      @NonNull RecyclerView tabListView, @NonNull TextView titleText,
      @NonNull SpaceView topStatusView, @NonNull SpaceView topViewBg) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookListView = bookListView;
    this.hasNotBookLayout = hasNotBookLayout;
    this.navigationBarLayout = navigationBarLayout;
    this.refreshGroup = refreshGroup;
    this.searchButton = searchButton;
    this.tabListView = tabListView;
    this.titleText = titleText;
    this.topStatusView = topStatusView;
    this.topViewBg = topViewBg;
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
  public static ActivityVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the method returns the layout root rather than parent.
    // The root is added manually afterwards.
    View root = inflater.inflate(R.layout.activity_vip_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBookListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if back_btn and book_list exist but has_not_book_layout does not, the block
      // breaks with id set to R.id.has_not_book_layout. The exception names that id, and the
      // remaining seven ids are not checked.
      id = R.id.back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.book_list;
      RecyclerView bookListView = ViewBindings.findChildViewById(rootView, id);
      if (bookListView == null) {
        break missingId;
      }

      id = R.id.has_not_book_layout;
      LinearLayout hasNotBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasNotBookLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      LinearLayout navigationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarLayout == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      // The lookup matches on id and declared type only. A view with this id that is not a
      // SmartRefreshLayout throws ClassCastException instead of being reported as missing.
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_status_view;
      // top_status_view and top_view_bg are both SpaceViews under separate ids, so each is
      // required on its own.
      SpaceView topStatusView = ViewBindings.findChildViewById(rootView, id);
      if (topStatusView == null) {
        break missingId;
      }

      id = R.id.top_view_bg;
      SpaceView topViewBg = ViewBindings.findChildViewById(rootView, id);
      if (topViewBg == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The ConstraintLayout cast requires the layout's
      // root to be exactly that type or a subclass of it.
      return new ActivityVipBookListLayoutBinding((ConstraintLayout) rootView, backButton,
          bookListView, hasNotBookLayout, navigationBarLayout, refreshGroup, searchButton,
          tabListView, titleText, topStatusView, topViewBg);
    }
    // The thrown message is the fixed prefix followed by the package:type/entry name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
