/*
 * Binds the present_refresh_layout tree: a FrameLayout root holding two panels, each with a
 * RefreshGroup and a list view, plus a TabGroup, two money TextViews, a coin image and a recharge
 * Button. inflate produces the tree, and bind resolves all eleven children in a fixed order before
 * casting the root. Any absent id stops the lookup and raises a NullPointerException naming it.
 * Callers therefore get either a fully populated binding or none at all.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class PresentRefreshLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imgCoin;

  /**
   * lvFirst is a GridView while lvForth is a ListView, so code handling both must not assume one
   * class for the two.
   */
  @NonNull
  public final GridView lvFirst;

  @NonNull
  public final ListView lvForth;

  @NonNull
  public final TextView money1;

  @NonNull
  public final TextView money2;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final LinearLayout panelForth;

  @NonNull
  public final Button recharge;

  /**
   * rgFirst and rgForth share the RefreshGroup type but are separate views found under different
   * ids.
   */
  @NonNull
  public final RefreshGroup rgFirst;

  @NonNull
  public final RefreshGroup rgForth;

  @NonNull
  public final TabGroup tabGroup;

  public PresentRefreshLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCoin,
      @NonNull GridView lvFirst, @NonNull ListView lvForth, @NonNull TextView money1,
      @NonNull TextView money2, @NonNull LinearLayout panelFirst, @NonNull LinearLayout panelForth,
      @NonNull Button recharge, @NonNull RefreshGroup rgFirst, @NonNull RefreshGroup rgForth,
      @NonNull TabGroup tabGroup) {
    this.rootView = rootView;
    this.imgCoin = imgCoin;
    this.lvFirst = lvFirst;
    this.lvForth = lvForth;
    this.money1 = money1;
    this.money2 = money2;
    this.panelFirst = panelFirst;
    this.panelForth = panelForth;
    this.recharge = recharge;
    this.rgFirst = rgFirst;
    this.rgForth = rgForth;
    this.tabGroup = tabGroup;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    // Returns the same FrameLayout as getRoot without the View upcast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout parameters; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.present_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentRefreshLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups go img_coin, lv_first, lv_forth, money_1, money_2, panel_first, panel_forth,
      // recharge, rg_first, rg_forth, tabGroup. If money_2 and recharge are both missing, the
      // error names money_2.
      id = R.id.img_coin;
      ImageView imgCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin == null) {
        break missingId;
      }

      id = R.id.lv_first;
      GridView lvFirst = ViewBindings.findChildViewById(rootView, id);
      if (lvFirst == null) {
        break missingId;
      }

      id = R.id.lv_forth;
      ListView lvForth = ViewBindings.findChildViewById(rootView, id);
      if (lvForth == null) {
        break missingId;
      }

      id = R.id.money_1;
      TextView money1 = ViewBindings.findChildViewById(rootView, id);
      if (money1 == null) {
        break missingId;
      }

      id = R.id.money_2;
      TextView money2 = ViewBindings.findChildViewById(rootView, id);
      if (money2 == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.panel_forth;
      LinearLayout panelForth = ViewBindings.findChildViewById(rootView, id);
      if (panelForth == null) {
        break missingId;
      }

      id = R.id.recharge;
      Button recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rg_first;
      // The return type is inferred from the declared variable. A view under rg_first that is not
      // a RefreshGroup throws ClassCastException on assignment, not the missing-view error.
      RefreshGroup rgFirst = ViewBindings.findChildViewById(rootView, id);
      if (rgFirst == null) {
        break missingId;
      }

      id = R.id.rg_forth;
      RefreshGroup rgForth = ViewBindings.findChildViewById(rootView, id);
      if (rgForth == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      // Unlike the other ids, tabGroup is camel case in the layout, so it must match that exact
      // resource name.
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout or this cast fails after all lookups have
      // succeeded.
      return new PresentRefreshLayoutBinding((FrameLayout) rootView, imgCoin, lvFirst, lvForth,
          money1, money2, panelFirst, panelForth, recharge, rgFirst, rgForth, tabGroup);
    }
    // Only the first absent id in the order above reaches this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
