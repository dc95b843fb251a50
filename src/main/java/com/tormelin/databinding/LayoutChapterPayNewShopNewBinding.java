/*
 * Binds the views of layout_chapter_pay_new_shop_new, whose root is a ConstraintLayout, to typed
 * fields. Both inflate overloads end in bind, which finds eight required children by id in a fixed
 * order and passes them, with the root, to the constructor. bind also works on a root that was
 * inflated elsewhere. A missing child stops the lookups at that point and makes bind throw a
 * NullPointerException naming its resource id.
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

public final class LayoutChapterPayNewShopNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncViewStub rechargeViewStub;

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

  /**
   * Filled from the view with id panel_svip; the field name and the id differ.
   */
  @NonNull
  public final AsyncViewStub panelSvipStub;

  public LayoutChapterPayNewShopNewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub rechargeViewStub, @NonNull RecyclerView coinBundles,
      @NonNull ViewPager2 coinPackMonthly, @NonNull LinearLayout layoutCoins,
      @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs, @NonNull ViewPager2 panelSubs,
      @NonNull AsyncViewStub panelSvipStub) {
    this.rootLayout = rootLayout;
    this.rechargeViewStub = rechargeViewStub;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.layoutCoins = layoutCoins;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelSubs = panelSubs;
    this.panelSvipStub = panelSvipStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to the parent afterwards, when asked. A true
    // attachToParent with a null parent throws a NullPointerException at addView. The one-argument
    // overload avoids this by passing null with false.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    // Each failed check breaks out of this block with id set to the lookup that failed. The code
    // after the block runs only in that case, since a full set of views returns from inside it.
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
      AsyncViewStub rechargeViewStub = ViewBindings.findChildViewById(rootView, id);
      if (rechargeViewStub == null) {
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
      AsyncViewStub panelSvipStub = ViewBindings.findChildViewById(rootView, id);
      if (panelSvipStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // every child was found.
      return new LayoutChapterPayNewShopNewBinding((ConstraintLayout) rootView, rechargeViewStub,
          coinBundles, coinPackMonthly, layoutCoins, moreCharge, newTabs, panelSubs, panelSvipStub);
    }
    // For example, with coin_pack_monthly absent, the message is the text below followed by the
    // full resource name that getResourceName returns for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
