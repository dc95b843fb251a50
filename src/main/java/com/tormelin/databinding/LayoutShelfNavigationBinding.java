/*
 * Holds typed references to the views of the shelf navigation layout, so callers can reach twenty
 * children without repeated lookups. A binding comes either from one of the two inflate methods,
 * which both end in bind, or from calling bind directly on a root that is already inflated. bind
 * resolves every child by resource ID in a fixed order and constructs the instance only once all
 * are found. The first absent view aborts with a NullPointerException naming its ID. All fields
 * are final, so after construction the binding never changes which views it points at.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutShelfNavigationBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, exposed through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnUplevel;

  @NonNull
  public final RelativeLayout changeLanguageGroup;

  @NonNull
  public final ImageView changeLanguagePointIcon;

  @NonNull
  public final Button hideBtn;

  @NonNull
  public final TextView labelTop;

  @NonNull
  public final ConstraintLayout panelBtnSync;

  @NonNull
  public final Button shelfCompleteBtn;

  @NonNull
  public final ImageView shelfCompleteButtonPoint;

  @NonNull
  public final Button shelfEditBtn;

  @NonNull
  public final RelativeLayout shelfLeftRl;

  @NonNull
  public final ImageView shelfNavButton;

  @NonNull
  public final ImageView shelfSearchImg;

  @NonNull
  public final ImageView shelfSignImg;

  @NonNull
  public final ImageView shelfTopLogo;

  @NonNull
  public final LinearLayout shelfTopNavbar;

  @NonNull
  public final ImageView shelfWifiImg;

  @NonNull
  public final SpaceView signLeftSpace;

  @NonNull
  public final ImageView signSubTitleTv;

  @NonNull
  public final Group signTitleGroup;

  @NonNull
  public final TextView signTitleTv;

  /**
   * Takes the root and every child already resolved and performs no checks itself, so callers
   * other than bind must pass views that really come from one hierarchy.
   */
  public LayoutShelfNavigationBinding(@NonNull FrameLayout rootView, @NonNull Button btnUplevel,
      @NonNull RelativeLayout changeLanguageGroup, @NonNull ImageView changeLanguagePointIcon,
      @NonNull Button hideBtn, @NonNull TextView labelTop, @NonNull ConstraintLayout panelBtnSync,
      @NonNull Button shelfCompleteBtn, @NonNull ImageView shelfCompleteButtonPoint,
      @NonNull Button shelfEditBtn, @NonNull RelativeLayout shelfLeftRl,
      @NonNull ImageView shelfNavButton, @NonNull ImageView shelfSearchImg,
      @NonNull ImageView shelfSignImg, @NonNull ImageView shelfTopLogo,
      @NonNull LinearLayout shelfTopNavbar, @NonNull ImageView shelfWifiImg,
      @NonNull SpaceView signLeftSpace, @NonNull ImageView signSubTitleTv,
      @NonNull Group signTitleGroup, @NonNull TextView signTitleTv) {
    this.rootView = rootView;
    this.btnUplevel = btnUplevel;
    this.changeLanguageGroup = changeLanguageGroup;
    this.changeLanguagePointIcon = changeLanguagePointIcon;
    this.hideBtn = hideBtn;
    this.labelTop = labelTop;
    this.panelBtnSync = panelBtnSync;
    this.shelfCompleteBtn = shelfCompleteBtn;
    this.shelfCompleteButtonPoint = shelfCompleteButtonPoint;
    this.shelfEditBtn = shelfEditBtn;
    this.shelfLeftRl = shelfLeftRl;
    this.shelfNavButton = shelfNavButton;
    this.shelfSearchImg = shelfSearchImg;
    this.shelfSignImg = shelfSignImg;
    this.shelfTopLogo = shelfTopLogo;
    this.shelfTopNavbar = shelfTopNavbar;
    this.shelfWifiImg = shelfWifiImg;
    this.signLeftSpace = signLeftSpace;
    this.signSubTitleTv = signSubTitleTv;
    this.signTitleGroup = signTitleGroup;
    this.signTitleTv = signTitleTv;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout type, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child of rootView by ID and then builds the binding. The labeled block
   * lets any failed lookup jump straight to the error path below instead of nesting twenty
   * conditionals.
   */
  @NonNull
  public static LayoutShelfNavigationBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID whose lookup just
    // failed. For example, if the first three lookups succeed and hide_btn is missing, id equals
    // R.id.hide_btn when the exception is built.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.btn_uplevel;
      Button btnUplevel = ViewBindings.findChildViewById(rootView, id);
      if (btnUplevel == null) {
        break missingId;
      }

      id = R.id.change_language_group;
      RelativeLayout changeLanguageGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageGroup == null) {
        break missingId;
      }

      id = R.id.change_language_point_icon;
      ImageView changeLanguagePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguagePointIcon == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      Button hideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.label_top;
      TextView labelTop = ViewBindings.findChildViewById(rootView, id);
      if (labelTop == null) {
        break missingId;
      }

      id = R.id.panel_btn_sync;
      ConstraintLayout panelBtnSync = ViewBindings.findChildViewById(rootView, id);
      if (panelBtnSync == null) {
        break missingId;
      }

      id = R.id.shelf_complete_btn;
      Button shelfCompleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (shelfCompleteBtn == null) {
        break missingId;
      }

      id = R.id.shelf_complete_button_point;
      ImageView shelfCompleteButtonPoint = ViewBindings.findChildViewById(rootView, id);
      if (shelfCompleteButtonPoint == null) {
        break missingId;
      }

      id = R.id.shelf_edit_btn;
      Button shelfEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (shelfEditBtn == null) {
        break missingId;
      }

      id = R.id.shelf_left_rl;
      RelativeLayout shelfLeftRl = ViewBindings.findChildViewById(rootView, id);
      if (shelfLeftRl == null) {
        break missingId;
      }

      id = R.id.shelf_nav_button;
      ImageView shelfNavButton = ViewBindings.findChildViewById(rootView, id);
      if (shelfNavButton == null) {
        break missingId;
      }

      id = R.id.shelf_search_img;
      ImageView shelfSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (shelfSearchImg == null) {
        break missingId;
      }

      id = R.id.shelf_sign_img;
      ImageView shelfSignImg = ViewBindings.findChildViewById(rootView, id);
      if (shelfSignImg == null) {
        break missingId;
      }

      id = R.id.shelf_top_logo;
      ImageView shelfTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shelfTopLogo == null) {
        break missingId;
      }

      id = R.id.shelf_top_navbar;
      LinearLayout shelfTopNavbar = ViewBindings.findChildViewById(rootView, id);
      if (shelfTopNavbar == null) {
        break missingId;
      }

      id = R.id.shelf_wifi_img;
      ImageView shelfWifiImg = ViewBindings.findChildViewById(rootView, id);
      if (shelfWifiImg == null) {
        break missingId;
      }

      id = R.id.sign_left_space;
      SpaceView signLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (signLeftSpace == null) {
        break missingId;
      }

      id = R.id.sign_sub_title_tv;
      ImageView signSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (signSubTitleTv == null) {
        break missingId;
      }

      id = R.id.sign_title_group;
      Group signTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (signTitleGroup == null) {
        break missingId;
      }

      id = R.id.sign_title_tv;
      TextView signTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (signTitleTv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast requires the layout's
      // root element to be a FrameLayout; otherwise it throws ClassCastException even though every
      // child was found.
      return new LayoutShelfNavigationBinding((FrameLayout) rootView, btnUplevel,
          changeLanguageGroup, changeLanguagePointIcon, hideBtn, labelTop, panelBtnSync,
          shelfCompleteBtn, shelfCompleteButtonPoint, shelfEditBtn, shelfLeftRl, shelfNavButton,
          shelfSearchImg, shelfSignImg, shelfTopLogo, shelfTopNavbar, shelfWifiImg, signLeftSpace,
          signSubTitleTv, signTitleGroup, signTitleTv);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind either returns a fully populated binding or none
    // at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the inflater has no ViewGroup to generate LayoutParams from, so the root's
   * layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static LayoutShelfNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching dereferences it
   * without a check.
   */
  @NonNull
  public static LayoutShelfNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. A non-null parent still supplies LayoutParams
    // for the root, and the inflater returns the inflated root itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.layout_shelf_navigation, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the returned view as the layout root, and addView
      // uses the LayoutParams created during inflation.
      parent.addView(root);
    }
    // Binding happens after attachment, so if a child is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }
}
