/*
 * Gives typed access to the views of the act_exchange_order layout. Callers either use an inflate
 * method, which builds the layout and hands its root to bind, or call bind on a hierarchy that is
 * already inflated. bind looks up every required child, stops at the first one that is absent, and
 * passes the found views to the constructor. The final fields then point into the single tree that
 * getRoot returns, so they stay valid only as long as that tree is the one shown.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActExchangeOrderBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts whatever root it is given to LinearLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView editNum;

  @NonNull
  public final TextView exchange;

  @NonNull
  public final TextView name;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout panelAddress;

  @NonNull
  public final LinearLayout panelAdjust;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView reduce;

  @NonNull
  public final TextView totalCredit;

  /**
   * Stores the views exactly as given and checks nothing itself; only bind guarantees that each
   * argument was really found under the root.
   */
  public ActExchangeOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull TextView addAddress, @NonNull TextView address, @NonNull TextView addressName,
      @NonNull TextView count, @NonNull ImageView cover, @NonNull TextView credit,
      @NonNull TextView editNum, @NonNull TextView exchange, @NonNull TextView name,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout panelAddress,
      @NonNull LinearLayout panelAdjust, @NonNull TextView phone, @NonNull TextView reduce,
      @NonNull TextView totalCredit) {
    this.rootView = rootView;
    this.add = add;
    this.addAddress = addAddress;
    this.address = address;
    this.addressName = addressName;
    this.count = count;
    this.cover = cover;
    this.credit = credit;
    this.editNum = editNum;
    this.exchange = exchange;
    this.name = name;
    this.navigationBar = navigationBar;
    this.panelAddress = panelAddress;
    this.panelAdjust = panelAdjust;
    this.phone = phone;
    this.reduce = reduce;
    this.totalCredit = totalCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit it, while false stops it
    // from attaching, because an attaching inflate would return the parent instead of the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.act_exchange_order, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path below, with id still holding the lookup
    // that failed. Lookups run in a fixed order, so only the first absent view is reported: if
    // count and cover are both missing, the message names count.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_address;
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.edit_num;
      TextView editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.exchange;
      TextView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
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

      id = R.id.panel_address;
      RelativeLayout panelAddress = ViewBindings.findChildViewById(rootView, id);
      if (panelAddress == null) {
        break missingId;
      }

      id = R.id.panel_adjust;
      LinearLayout panelAdjust = ViewBindings.findChildViewById(rootView, id);
      if (panelAdjust == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.reduce;
      TextView reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.total_credit;
      TextView totalCredit = ViewBindings.findChildViewById(rootView, id);
      if (totalCredit == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActExchangeOrderBinding((LinearLayout) rootView, add, addAddress, address,
          addressName, count, cover, credit, editNum, exchange, name, navigationBar, panelAddress,
          panelAdjust, phone, reduce, totalCredit);
    }
    // getResourceName turns the failing integer into its full package:type/entry name, for example
    // one ending in id/edit_num, so the message points at the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
