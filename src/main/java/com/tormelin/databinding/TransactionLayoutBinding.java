/*
 * Binds the transaction_layout tree: a LinearLayout root with eight named children, among them a
 * ListView, the app's NavigationBar and RefreshGroup widgets, and two LinearLayout sections.
 * inflate creates the views and passes the root to bind. bind fetches each child in a fixed order
 * and throws on the first id it cannot find, so a returned binding has every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class TransactionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coinState;

  /**
   * The layout id is go_recharege, which is spelled differently from this field's name.
   */
  @NonNull
  public final TextView goRecharge;

  @NonNull
  public final ListView lvPayment;

  /**
   * Uses the app's NavigationBar type, and the lookup result is cast to it, so the view under the
   * navigationBar id must be of that class.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout noRecord;

  @NonNull
  public final RefreshGroup refreshGroup;

  /**
   * Typed as LinearLayout, so bind's cast requires the view under select_date to be one.
   */
  @NonNull
  public final LinearLayout selectDate;

  @NonNull
  public final TextView yearMonth;

  public TransactionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coinState, @NonNull TextView goRecharge, @NonNull ListView lvPayment,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout noRecord,
      @NonNull RefreshGroup refreshGroup, @NonNull LinearLayout selectDate,
      @NonNull TextView yearMonth) {
    this.rootView = rootView;
    this.coinState = coinState;
    this.goRecharge = goRecharge;
    this.lvPayment = lvPayment;
    this.navigationBar = navigationBar;
    this.noRecord = noRecord;
    this.refreshGroup = refreshGroup;
    this.selectDate = selectDate;
    this.yearMonth = yearMonth;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not applied as layout parameters
   * until the caller places it in a container.
   */
  @NonNull
  public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to addView below. A given parent still lends its layout parameters,
    // and attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.transaction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The eight lookups run in field order. For a layout missing refresh_group and year_month, id
    // is R.id.refresh_group when the block is left, and year_month is never checked.
    missingId: {
      id = R.id.coin_state;
      TextView coinState = ViewBindings.findChildViewById(rootView, id);
      if (coinState == null) {
        break missingId;
      }

      id = R.id.go_recharege;
      TextView goRecharge = ViewBindings.findChildViewById(rootView, id);
      if (goRecharge == null) {
        break missingId;
      }

      id = R.id.lv_payment;
      ListView lvPayment = ViewBindings.findChildViewById(rootView, id);
      if (lvPayment == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_record;
      LinearLayout noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.select_date;
      LinearLayout selectDate = ViewBindings.findChildViewById(rootView, id);
      if (selectDate == null) {
        break missingId;
      }

      id = R.id.year_month;
      TextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      // The root cast is the final step and throws ClassCastException if the root is not a
      // LinearLayout.
      return new TransactionLayoutBinding((LinearLayout) rootView, coinState, goRecharge,
          lvPayment, navigationBar, noRecord, refreshGroup, selectDate, yearMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
