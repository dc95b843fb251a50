/*
 * Binds the shell layout. Its root is a MyDrawerLayout containing three FrameLayouts, a
 * RecyclerView with a background view, and four AsyncViewStub placeholders. bind casts the root
 * first, then looks up the nine children by ID in a fixed order, and builds the instance only when
 * all are present; otherwise it throws a NullPointerException naming the first missing ID. Both
 * inflate methods funnel into bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.MyDrawerLayout;

public final class LayoutShellBinding implements ViewBinding {
  /**
   * rootView and drawerLayout always refer to the same MyDrawerLayout instance, because bind
   * derives both from its argument.
   */
  @NonNull
  public final MyDrawerLayout rootView;

  @NonNull
  public final MyDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout menu;

  @NonNull
  public final AsyncViewStub menuPartStub;

  @NonNull
  public final FrameLayout panelMain;

  @NonNull
  public final FrameLayout panelShell;

  @NonNull
  public final AsyncViewStub shelfCommonMenu;

  @NonNull
  public final RecyclerView tabs;

  @NonNull
  public final View tabsBg;

  @NonNull
  public final AsyncViewStub viewStubChanduActivity;

  @NonNull
  public final AsyncViewStub viewStubLastRead;

  public LayoutShellBinding(@NonNull MyDrawerLayout rootView,
      @NonNull MyDrawerLayout drawerLayout, @NonNull FrameLayout menu,
      @NonNull AsyncViewStub menuPartStub, @NonNull FrameLayout panelMain,
      @NonNull FrameLayout panelShell, @NonNull AsyncViewStub shelfCommonMenu,
      @NonNull RecyclerView tabs, @NonNull View tabsBg,
      @NonNull AsyncViewStub viewStubChanduActivity, @NonNull AsyncViewStub viewStubLastRead) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.menu = menu;
    this.menuPartStub = menuPartStub;
    this.panelMain = panelMain;
    this.panelShell = panelShell;
    this.shelfCommonMenu = shelfCommonMenu;
    this.tabs = tabs;
    this.tabsBg = tabsBg;
    this.viewStubChanduActivity = viewStubChanduActivity;
    this.viewStubLastRead = viewStubLastRead;
  }

  @Override
  @NonNull
  public MyDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * The drawer layout is taken from the root itself rather than looked up, so the layout's root
   * element must be a MyDrawerLayout.
   */
  @NonNull
  public static LayoutShellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child exists, and never reaches the missing-ID message.
      MyDrawerLayout drawerLayout = (MyDrawerLayout) rootView;

      id = R.id.menu;
      FrameLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_part_stub;
      AsyncViewStub menuPartStub = ViewBindings.findChildViewById(rootView, id);
      if (menuPartStub == null) {
        break missingId;
      }

      id = R.id.panel_main;
      FrameLayout panelMain = ViewBindings.findChildViewById(rootView, id);
      if (panelMain == null) {
        break missingId;
      }

      id = R.id.panel_shell;
      FrameLayout panelShell = ViewBindings.findChildViewById(rootView, id);
      if (panelShell == null) {
        break missingId;
      }

      id = R.id.shelf_common_menu;
      AsyncViewStub shelfCommonMenu = ViewBindings.findChildViewById(rootView, id);
      if (shelfCommonMenu == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_bg;
      // Typed as plain View, so a view of any class with this ID satisfies the lookup.
      View tabsBg = ViewBindings.findChildViewById(rootView, id);
      if (tabsBg == null) {
        break missingId;
      }

      id = R.id.view_stub_chandu_activity;
      AsyncViewStub viewStubChanduActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewStubChanduActivity == null) {
        break missingId;
      }

      id = R.id.view_stub_last_read;
      AsyncViewStub viewStubLastRead = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLastRead == null) {
        break missingId;
      }

      return new LayoutShellBinding((MyDrawerLayout) rootView, drawerLayout, menu, menuPartStub,
          panelMain, panelShell, shelfCommonMenu, tabs, tabsBg, viewStubChanduActivity,
          viewStubLastRead);
    }
    // id still holds the ID of the failed lookup. For example, if menu through shelf_common_menu
    // were found but tabs was not, id is R.id.tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the MyDrawerLayout root that bind casts,
    // not parent.
    View root = inflater.inflate(R.layout.layout_shell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
