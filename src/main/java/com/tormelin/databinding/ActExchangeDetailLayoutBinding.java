/*
 * Maps the views of act_exchange_detail_layout, a RelativeLayout root that holds a
 * NestedScrollView among other children, to typed fields. inflate inflates the layout and calls
 * bind. bind resolves thirteen ids one after another and calls the constructor only after all of
 * them are found; the first id not found is converted to its resource name and thrown as a
 * NullPointerException. Custom widgets such as AutoScrollViewPager, CirclePageIndicator,
 * ExpandableHeightListView and NavigationBar are found the same way as the plain TextViews, and
 * their types come from the generic return of the lookup.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class ActExchangeDetailLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView actionPickCoupon;

  @NonNull
  public final TextView couponValue;

  /**
   * covers and coversIndicator are bound separately, and nothing in this class links the indicator
   * to the pager, so the caller has to pair them.
   */
  @NonNull
  public final AutoScrollViewPager covers;

  @NonNull
  public final CirclePageIndicator coversIndicator;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView exchange;

  @NonNull
  public final ExpandableHeightListView listMoreContent;

  @NonNull
  public final TextView moreContent;

  @NonNull
  public final TextView name;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final LinearLayout panelCoupons;

  @NonNull
  public final TextView price;

  /**
   * Plain assignment of fourteen references. The parameters follow the alphabetical id order that
   * bind uses, so adding a view means adding a matching field, parameter and lookup.
   */
  public ActExchangeDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionPickCoupon, @NonNull TextView couponValue,
      @NonNull AutoScrollViewPager covers, @NonNull CirclePageIndicator coversIndicator,
      @NonNull TextView credit, @NonNull TextView exchange,
      @NonNull ExpandableHeightListView listMoreContent, @NonNull TextView moreContent,
      @NonNull TextView name, @NonNull NavigationBar navigationBar,
      @NonNull NestedScrollView nestScroll, @NonNull LinearLayout panelCoupons,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.actionPickCoupon = actionPickCoupon;
    this.couponValue = couponValue;
    this.covers = covers;
    this.coversIndicator = coversIndicator;
    this.credit = credit;
    this.exchange = exchange;
    this.listMoreContent = listMoreContent;
    this.moreContent = moreContent;
    this.name = name;
    this.navigationBar = navigationBar;
    this.nestScroll = nestScroll;
    this.panelCoupons = panelCoupons;
    this.price = price;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; the explicit addView attaches the
    // root and throws a NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.act_exchange_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because the checks follow id order, a layout missing both credit and price reports only
    // credit, since the first break ends the lookups.
    missingId: {
      id = R.id.action_pick_coupon;
      TextView actionPickCoupon = ViewBindings.findChildViewById(rootView, id);
      if (actionPickCoupon == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.covers;
      // The generic lookup returns whatever type the assignment asks for. If R.id.covers names a
      // view that is not an AutoScrollViewPager, the implicit cast here throws ClassCastException
      // instead of the missing-id error.
      AutoScrollViewPager covers = ViewBindings.findChildViewById(rootView, id);
      if (covers == null) {
        break missingId;
      }

      id = R.id.covers_indicator;
      CirclePageIndicator coversIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coversIndicator == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.exchange;
      TextView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.list_more_content;
      ExpandableHeightListView listMoreContent = ViewBindings.findChildViewById(rootView, id);
      if (listMoreContent == null) {
        break missingId;
      }

      id = R.id.more_content;
      TextView moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nest_scroll;
      NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestScroll == null) {
        break missingId;
      }

      id = R.id.panel_coupons;
      LinearLayout panelCoupons = ViewBindings.findChildViewById(rootView, id);
      if (panelCoupons == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is given a root of
      // another class.
      return new ActExchangeDetailLayoutBinding((RelativeLayout) rootView, actionPickCoupon,
          couponValue, covers, coversIndicator, credit, exchange, listMoreContent, moreContent,
          name, navigationBar, nestScroll, panelCoupons, price);
    }
    // Reached only after a break; the message carries the full resource name, for example ending
    // in id/price when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
