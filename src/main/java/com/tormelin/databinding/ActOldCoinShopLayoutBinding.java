/*
 * Binds the children of the act_old_coin_shop_layout resource to typed fields, so callers can
 * reach each child without looking it up again. Either inflate overload inflates the layout and
 * hands the root to bind. bind searches the root's descendants for each required id in a fixed
 * order and builds the binding only when every one is found. The agreement section is exposed as
 * its own LayoutVipAgreementBinding rather than as a raw view. Once built, the instance only holds
 * references and does no further lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActOldCoinShopLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is assigned once in the constructor and is non-null, because bind throws
   * before reaching the constructor if any lookup returns null.
   */
  @NonNull
  public final AsyncViewStub actRechargeViewStub;

  @NonNull
  public final TextView chargeTips;

  @NonNull
  public final ViewPager2 coinBundles;

  @NonNull
  public final RecyclerView coinItems;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponRemark;

  @NonNull
  public final TextView hour0;

  @NonNull
  public final TextView hour1;

  @NonNull
  public final RecyclerView indicator;

  /**
   * Holds a nested binding for the included agreement layout instead of its root view, so that
   * layout's own children are reached through this object's fields.
   */
  @NonNull
  public final LayoutVipAgreementBinding vipAgreement;

  @NonNull
  public final TextView minute0;

  @NonNull
  public final TextView minute1;

  @NonNull
  public final LinearLayout panelTitle;

  @NonNull
  public final TextView payWayTitle;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final TextView second0;

  @NonNull
  public final TextView second1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCount;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed
   * every argument was found; the root is kept apart from the children and is returned by both
   * root getters.
   */
  private ActOldCoinShopLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AsyncViewStub actRechargeViewStub, @NonNull TextView chargeTips,
      @NonNull ViewPager2 coinBundles, @NonNull RecyclerView coinItems,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponRemark, @NonNull TextView hour0,
      @NonNull TextView hour1, @NonNull RecyclerView indicator,
      @NonNull LayoutVipAgreementBinding vipAgreement, @NonNull TextView minute0,
      @NonNull TextView minute1, @NonNull LinearLayout panelTitle, @NonNull TextView payWayTitle,
      @NonNull RecyclerView payWays, @NonNull TextView second0, @NonNull TextView second1,
      @NonNull TextView title, @NonNull TextView titleCount) {
    this.rootView = rootView;
    this.actRechargeViewStub = actRechargeViewStub;
    this.chargeTips = chargeTips;
    this.coinBundles = coinBundles;
    this.coinItems = coinItems;
    this.couponLayout = couponLayout;
    this.couponRemark = couponRemark;
    this.hour0 = hour0;
    this.hour1 = hour1;
    this.indicator = indicator;
    this.vipAgreement = vipAgreement;
    this.minute0 = minute0;
    this.minute1 = minute1;
    this.panelTitle = panelTitle;
    this.payWayTitle = payWayTitle;
    this.payWays = payWays;
    this.second0 = second0;
    this.second1 = second1;
    this.title = title;
    this.titleCount = titleCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public NestedScrollView getRootScrollView() {
    // Returns the same object as getRoot, typed as NestedScrollView so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActOldCoinShopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached and the XML root's layout parameters
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOldCoinShopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself afterwards, so bind
    // receives the same root either way; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.act_old_coin_shop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOldCoinShopLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call, with id
    // still holding the id that was just searched for.
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
      AsyncViewStub actRechargeViewStub = ViewBindings.findChildViewById(rootView, id);
      if (actRechargeViewStub == null) {
        break missingId;
      }

      id = R.id.charge_tips;
      TextView chargeTips = ViewBindings.findChildViewById(rootView, id);
      if (chargeTips == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      ViewPager2 coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_items;
      RecyclerView coinItems = ViewBindings.findChildViewById(rootView, id);
      if (coinItems == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_remark;
      TextView couponRemark = ViewBindings.findChildViewById(rootView, id);
      if (couponRemark == null) {
        break missingId;
      }

      id = R.id.hour0;
      TextView hour0 = ViewBindings.findChildViewById(rootView, id);
      if (hour0 == null) {
        break missingId;
      }

      id = R.id.hour1;
      TextView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_vip_agreement;
      // The included layout is found as a plain View and then bound through
      // LayoutVipAgreementBinding.bind; that nested bind runs before minute0 and the later ids are
      // checked, so any failure it raises surfaces first.
      View vipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreement == null) {
        break missingId;
      }
      LayoutVipAgreementBinding binding_vipAgreement = LayoutVipAgreementBinding.bind(vipAgreement);

      id = R.id.minute0;
      TextView minute0 = ViewBindings.findChildViewById(rootView, id);
      if (minute0 == null) {
        break missingId;
      }

      id = R.id.minute1;
      TextView minute1 = ViewBindings.findChildViewById(rootView, id);
      if (minute1 == null) {
        break missingId;
      }

      id = R.id.panel_title;
      LinearLayout panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_title;
      TextView payWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.second0;
      TextView second0 = ViewBindings.findChildViewById(rootView, id);
      if (second0 == null) {
        break missingId;
      }

      id = R.id.second1;
      TextView second1 = ViewBindings.findChildViewById(rootView, id);
      if (second1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; with any other root type this
      // throws ClassCastException even after every child has been found.
      return new ActOldCoinShopLayoutBinding((NestedScrollView) rootView, actRechargeViewStub,
          chargeTips, coinBundles, coinItems, couponLayout, couponRemark, hour0, hour1, indicator,
          binding_vipAgreement, minute0, minute1, panelTitle, payWayTitle, payWays, second0,
          second1, title, titleCount);
    }
    // Reached only through a break. For example, if coin_items is absent, the first three lookups
    // succeed, id holds R.id.coin_items when the break fires, and that id's full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
