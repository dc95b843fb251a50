/*
 * Binds the views of the layout_chapter_pay_new_shop_d layout to typed fields, so callers reach
 * them without repeated id lookups. Either inflate overload creates the layout and hands its root
 * to bind. bind looks up each required child by id and builds the binding, and it can also be
 * called directly on a view that was inflated elsewhere. Every field is final and set only by the
 * constructor, so a binding never changes after it is built. Any absent child makes bind throw a
 * NullPointerException that names the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayNewShopDBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncViewStub rechargeViewStub;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final ConstraintLayout layoutCoins;

  @NonNull
  public final ImageView moreCharge;

  /**
   * Holds the same object as rootLayout, because bind passes the root view for both and has no id
   * lookup of its own for this field.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout panelSubModules;

  @NonNull
  public final ViewPager2 panelSubModulesPage;

  @NonNull
  public final RecyclerView panelSubModulesVertical;

  public LayoutChapterPayNewShopDBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub rechargeViewStub, @NonNull RecyclerView coinBundles,
      @NonNull ConstraintLayout layoutCoins, @NonNull ImageView moreCharge,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout panelSubModules,
      @NonNull ViewPager2 panelSubModulesPage, @NonNull RecyclerView panelSubModulesVertical) {
    this.rootLayout = rootLayout;
    this.rechargeViewStub = rechargeViewStub;
    this.coinBundles = coinBundles;
    this.layoutCoins = layoutCoins;
    this.moreCharge = moreCharge;
    this.containerLayout = containerLayout;
    this.panelSubModules = panelSubModules;
    this.panelSubModulesPage = panelSubModulesPage;
    this.panelSubModulesVertical = panelSubModulesVertical;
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
  public static LayoutChapterPayNewShopDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent only supplies layout parameters during
    // inflation, and the add to the parent happens separately below. If attachToParent is true,
    // parent must be non-null, otherwise the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error report while id still
    // holds the id that failed. Only a complete set of views reaches the return inside the block.
    // Lookups run in this order, so if both coin_bundles and more_charge are absent, only
    // coin_bundles is named.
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

      id = R.id.layout_coins;
      ConstraintLayout layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.more_charge;
      ImageView moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is used, and the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.panel_sub_modules;
      FrameLayout panelSubModules = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModules == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules_page;
      ViewPager2 panelSubModulesPage = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModulesPage == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules_vertical;
      RecyclerView panelSubModulesVertical = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModulesVertical == null) {
        break missingId;
      }

      return new LayoutChapterPayNewShopDBinding((ConstraintLayout) rootView, rechargeViewStub,
          coinBundles, layoutCoins, moreCharge, containerLayout, panelSubModules,
          panelSubModulesPage, panelSubModulesVertical);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
