/*
 * Binds the main shelf screen layout, whose FrameLayout root holds a background image, a drag
 * layer, a scroll container, the shelf list, a rounded snapshot image and seven placeholder stubs.
 * The inflate overloads inflate the layout and pass the root to bind. bind resolves all twelve
 * children in a fixed order and fails on the first one it cannot find, naming it in a
 * NullPointerException. Most of the content areas are held as ViewStub or AsyncViewStub fields and
 * not as their final views, so callers inflate those areas later through the stub fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfRecyclerView;
import com.tormelin.bookshelf.ShelfNestedScrollView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * Every field is final and non-null once construction succeeds; bind is the only path shown that
 * yields an instance from a view tree.
 */
public final class ShelfLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bookshelfBg;

  @NonNull
  public final AbsoluteLayout layoutDrag;

  /**
   * Like the other AsyncViewStub fields, this stands for a region that the layout does not inflate
   * right away; its inflation behaviour belongs to that class.
   */
  @NonNull
  public final AsyncViewStub navigationBar;

  /**
   * A plain ViewStub: once it is inflated it is replaced in the hierarchy by its layout, so this
   * reference then points to a detached stub.
   */
  @NonNull
  public final ViewStub noBookIcon;

  @NonNull
  public final AsyncViewStub shelfCommonMenu;

  @NonNull
  public final ShelfNestedScrollView shelfContent;

  /**
   * Placeholder for the edit-mode content, which ShelfEditMainLayoutBinding can bind once that
   * layout is inflated in its place.
   */
  @NonNull
  public final ViewStub shelfEditMainViewStub;

  @NonNull
  public final AsyncViewStub shelfEditPanel;

  @NonNull
  public final BookShelfRecyclerView shelfList;

  @NonNull
  public final AsyncViewStub signPanelStub;

  @NonNull
  public final RoundedImageView snap;

  @NonNull
  public final ViewStub vipDeviceTipStub;

  public ShelfLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView bookshelfBg,
      @NonNull AbsoluteLayout layoutDrag, @NonNull AsyncViewStub navigationBar,
      @NonNull ViewStub noBookIcon, @NonNull AsyncViewStub shelfCommonMenu,
      @NonNull ShelfNestedScrollView shelfContent, @NonNull ViewStub shelfEditMainViewStub,
      @NonNull AsyncViewStub shelfEditPanel, @NonNull BookShelfRecyclerView shelfList,
      @NonNull AsyncViewStub signPanelStub, @NonNull RoundedImageView snap,
      @NonNull ViewStub vipDeviceTipStub) {
    this.rootView = rootView;
    this.bookshelfBg = bookshelfBg;
    this.layoutDrag = layoutDrag;
    this.navigationBar = navigationBar;
    this.noBookIcon = noBookIcon;
    this.shelfCommonMenu = shelfCommonMenu;
    this.shelfContent = shelfContent;
    this.shelfEditMainViewStub = shelfEditMainViewStub;
    this.shelfEditPanel = shelfEditPanel;
    this.shelfList = shelfList;
    this.signPanelStub = signPanelStub;
    this.snap = snap;
    this.vipDeviceTipStub = vipDeviceTipStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets parent-suited layout params while the attach
    // stays under this method's control; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup so that any break leaves it naming the child that was not
    // found. Lookups run in field order, so with several children missing, only the first in this
    // sequence is reported.
    missingId: {
      id = R.id.bookshelf_bg;
      ImageView bookshelfBg = ViewBindings.findChildViewById(rootView, R.id.bookshelf_bg);
      if (bookshelfBg == null) {
        break missingId;
      }

      id = R.id.layout_drag;
      AbsoluteLayout layoutDrag = ViewBindings.findChildViewById(rootView, R.id.layout_drag);
      if (layoutDrag == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      AsyncViewStub navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_book_icon;
      ViewStub noBookIcon = ViewBindings.findChildViewById(rootView, R.id.no_book_icon);
      if (noBookIcon == null) {
        break missingId;
      }

      id = R.id.shelf_common_menu;
      AsyncViewStub shelfCommonMenu = ViewBindings.findChildViewById(rootView, R.id.shelf_common_menu);
      if (shelfCommonMenu == null) {
        break missingId;
      }

      id = R.id.shelf_content;
      ShelfNestedScrollView shelfContent = ViewBindings.findChildViewById(rootView, R.id.shelf_content);
      if (shelfContent == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs; after it has been inflated it is no
      // longer found by this id, and bind fails here.
      id = R.id.shelf_edit_main_view_stub;
      ViewStub shelfEditMainViewStub = ViewBindings.findChildViewById(rootView,
          R.id.shelf_edit_main_view_stub);
      if (shelfEditMainViewStub == null) {
        break missingId;
      }

      id = R.id.shelf_edit_panel;
      AsyncViewStub shelfEditPanel = ViewBindings.findChildViewById(rootView, R.id.shelf_edit_panel);
      if (shelfEditPanel == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      BookShelfRecyclerView shelfList = ViewBindings.findChildViewById(rootView, R.id.shelf_list);
      if (shelfList == null) {
        break missingId;
      }

      id = R.id.sign_panel_stub;
      AsyncViewStub signPanelStub = ViewBindings.findChildViewById(rootView, R.id.sign_panel_stub);
      if (signPanelStub == null) {
        break missingId;
      }

      id = R.id.snap;
      RoundedImageView snap = ViewBindings.findChildViewById(rootView, R.id.snap);
      if (snap == null) {
        break missingId;
      }

      id = R.id.vip_device_tip_stub;
      ViewStub vipDeviceTipStub = ViewBindings.findChildViewById(rootView, R.id.vip_device_tip_stub);
      if (vipDeviceTipStub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException before any instance
      // is made.
      return new ShelfLayoutBinding((FrameLayout) rootView, bookshelfBg, layoutDrag, navigationBar,
          noBookIcon, shelfCommonMenu, shelfContent, shelfEditMainViewStub, shelfEditPanel,
          shelfList, signPanelStub, snap, vipDeviceTipStub);
    }
    // Converts the failing numeric id to its resource name for a readable message; getResourceName
    // itself throws if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
