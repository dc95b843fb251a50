/*
 * Binds the layout_chapter_pay_new_shop layout to typed final fields. Its ConstraintLayout root
 * holds two AsyncViewStub views, two RecyclerView lists, two ViewPager2 pagers, a LinearLayout and
 * an ImageView. The inflate overloads create the tree and pass the root to bind, which checks
 * eight ids in a fixed order. Only when all eight are found does it call the constructor; the
 * first missing id stops the checks and ends in a NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayNewShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncViewStub actRechargeViewStub;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final ViewPager2 coinPackMonthly;

  @NonNull
  public final LinearLayout layoutCoins;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ViewPager2 panelSubs;

  @NonNull
  public final AsyncViewStub panelSvip;

  public LayoutChapterPayNewShopBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub actRechargeViewStub, @NonNull RecyclerView coinBundles,
      @NonNull ViewPager2 coinPackMonthly, @NonNull LinearLayout layoutCoins,
      @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs,
      @NonNull ViewPager2 panelSubs, @NonNull AsyncViewStub panelSvip) {
    this.rootLayout = rootLayout;
    this.actRechargeViewStub = actRechargeViewStub;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.layoutCoins = layoutCoins;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelSubs = panelSubs;
    this.panelSvip = panelSvip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only contributes layout params; addView below
    // attaches, and a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // Lookups run in field order, and a null result breaks out with id naming that view. For
    // example, with coin_bundles and coin_pack_monthly present but layout_coins missing, the
    // avs_layout_act_recharge_view check and those two pass, the fourth check breaks, and the
    // message names layout_coins; more_charge, new_tabs, panel_subs and panel_svip are never
    // searched.
    missingId: {
      // This id does not follow the name of the field it fills, actRechargeViewStub, so a search
      // by field name will not find it in the layout.
      id = R.id.avs_layout_act_recharge_view;
      AsyncViewStub actRechargeViewStub = ViewBindings.findChildViewById(rootView, id);
      if (actRechargeViewStub == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      RecyclerView coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_pack_monthly;
      ViewPager2 coinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (coinPackMonthly == null) {
        break missingId;
      }

      id = R.id.layout_coins;
      LinearLayout layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.more_charge;
      ImageView moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      id = R.id.new_tabs;
      RecyclerView newTabs = ViewBindings.findChildViewById(rootView, id);
      if (newTabs == null) {
        break missingId;
      }

      id = R.id.panel_subs;
      ViewPager2 panelSubs = ViewBindings.findChildViewById(rootView, id);
      if (panelSubs == null) {
        break missingId;
      }

      id = R.id.panel_svip;
      AsyncViewStub panelSvip = ViewBindings.findChildViewById(rootView, id);
      if (panelSvip == null) {
        break missingId;
      }

      // Reached only after all eight views were found; the cast needs a ConstraintLayout root,
      // else ClassCastException.
      return new LayoutChapterPayNewShopBinding((ConstraintLayout) rootView, actRechargeViewStub,
          coinBundles, coinPackMonthly, layoutCoins, moreCharge, newTabs, panelSubs, panelSvip);
    }
    // Reached only through a break; getResourceName gives the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
