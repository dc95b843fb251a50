/*
 * Binds the activity_na_pay layout: a RelativeLayout root plus twelve required descendants, among
 * them a NavigationBar, a RecyclerView, an AdapterHeightImageView and several LinearLayout and
 * FrameLayout containers. inflate creates the tree without attaching it, optionally adds it to a
 * parent, and then delegates to bind. bind resolves each id in turn and constructs the binding
 * only when all twelve views are found. Every field is final and set once, so a binding always
 * refers to the tree it was bound to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.widgets.AdapterHeightImageView;

public final class ActivityNaPayBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot and getRootLayout both return this reference.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView limitCount;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llPayWayInland;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final FrameLayout panelFirstCharge;

  @NonNull
  public final LinearLayout payWayInland;

  @NonNull
  public final RecyclerView rclviewItems;

  @NonNull
  public final RelativeLayout rlHead;

  /**
   * If the view with id rl_head1 has another class, the assignment in bind fails with
   * ClassCastException instead of yielding null.
   */
  @NonNull
  public final AdapterHeightImageView rlHead1;

  @NonNull
  public final TextView rlHead2;

  @NonNull
  public final FrameLayout rlHead3;

  public ActivityNaPayBinding(@NonNull RelativeLayout rootView, @NonNull TextView limitCount,
      @NonNull LinearLayout llAliPay, @NonNull LinearLayout llPayWayInland,
      @NonNull LinearLayout llWxPay, @NonNull NavigationBar navigationBar,
      @NonNull FrameLayout panelFirstCharge, @NonNull LinearLayout payWayInland,
      @NonNull RecyclerView rclviewItems, @NonNull RelativeLayout rlHead,
      @NonNull AdapterHeightImageView rlHead1, @NonNull TextView rlHead2,
      @NonNull FrameLayout rlHead3) {
    this.rootView = rootView;
    this.limitCount = limitCount;
    this.llAliPay = llAliPay;
    this.llPayWayInland = llPayWayInland;
    this.llWxPay = llWxPay;
    this.navigationBar = navigationBar;
    this.panelFirstCharge = panelFirstCharge;
    this.payWayInland = payWayInland;
    this.rclviewItems = rclviewItems;
    this.rlHead = rlHead;
    this.rlHead1 = rlHead1;
    this.rlHead2 = rlHead2;
    this.rlHead3 = rlHead3;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNaPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNaPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent here for layout params; the view is added to the parent on
    // the next lines when attachToParent is set, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.activity_na_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNaPayBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup so the error message can name the missing view.
    int id;
    // Views are looked up in field order, and the first one that is not found breaks out before
    // the constructor runs. For example, if every id up to pay_way_inland resolves but
    // rclview_items does not, id equals R.id.rclview_items and the message names that resource.
    missingId: {
      id = R.id.limit_count;
      TextView limitCount = ViewBindings.findChildViewById(rootView, id);
      if (limitCount == null) {
        break missingId;
      }

      id = R.id.ll_ali_pay;
      LinearLayout llAliPay = ViewBindings.findChildViewById(rootView, id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.ll_pay_way_inland;
      LinearLayout llPayWayInland = ViewBindings.findChildViewById(rootView, id);
      if (llPayWayInland == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      // This layout uses the id navigation_bar, while the other bindings in this package look up
      // navigationBar.
      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_first_charge;
      FrameLayout panelFirstCharge = ViewBindings.findChildViewById(rootView, id);
      if (panelFirstCharge == null) {
        break missingId;
      }

      id = R.id.pay_way_inland;
      LinearLayout payWayInland = ViewBindings.findChildViewById(rootView, id);
      if (payWayInland == null) {
        break missingId;
      }

      id = R.id.rclview_items;
      RecyclerView rclviewItems = ViewBindings.findChildViewById(rootView, id);
      if (rclviewItems == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_head1;
      AdapterHeightImageView rlHead1 = ViewBindings.findChildViewById(rootView, id);
      if (rlHead1 == null) {
        break missingId;
      }

      id = R.id.rl_head2;
      TextView rlHead2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHead2 == null) {
        break missingId;
      }

      id = R.id.rl_head3;
      FrameLayout rlHead3 = ViewBindings.findChildViewById(rootView, id);
      if (rlHead3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views. The cast requires the root
      // to be a RelativeLayout.
      return new ActivityNaPayBinding((RelativeLayout) rootView, limitCount, llAliPay,
          llPayWayInland, llWxPay, navigationBar, panelFirstCharge, payWayInland, rclviewItems,
          rlHead, rlHead1, rlHead2, rlHead3);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
