/*
 * Binds the activity_payment_search layout: a LinearLayout root with seven required views,
 * including a ListView, a RefreshGroup, a NavigationBar, a LinearLayout and three TextViews.
 * inflate creates the tree, attaches it to the parent only when asked, and then calls bind. bind
 * finds each view by id in field order and builds the instance only if none is missing; otherwise
 * it throws, naming the first id that failed. The public final fields give direct access to each
 * view once binding has succeeded.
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

public final class ActivityPaymentSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView lvPaymentSearch;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView noRecord;

  @NonNull
  public final LinearLayout panelDate;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView tip;

  public ActivityPaymentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPaymentSearch, @NonNull NavigationBar navigationBar,
      @NonNull TextView noRecord, @NonNull LinearLayout panelDate,
      @NonNull RefreshGroup refreshGroup, @NonNull TextView search, @NonNull TextView tip) {
    this.rootView = rootView;
    this.lvPaymentSearch = lvPaymentSearch;
    this.navigationBar = navigationBar;
    this.noRecord = noRecord;
    this.panelDate = panelDate;
    this.refreshGroup = refreshGroup;
    this.search = search;
    this.tip = tip;
  }

  /**
   * Returns the same reference as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params to apply, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSearchBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that returned null.
    int id;
    // Seven lookups run in order, and the first null skips the constructor. For example, if the
    // first five resolve but search is missing, id equals R.id.search and the exception names it,
    // without checking tip.
    missingId: {
      id = R.id.lv_payment_search;
      ListView lvPaymentSearch = ViewBindings.findChildViewById(rootView, id);
      if (lvPaymentSearch == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_record;
      TextView noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.panel_date;
      LinearLayout panelDate = ViewBindings.findChildViewById(rootView, id);
      if (panelDate == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a LinearLayout for the
      // cast to pass.
      return new ActivityPaymentSearchBinding((LinearLayout) rootView, lvPaymentSearch,
          navigationBar, noRecord, panelDate, refreshGroup, search, tip);
    }
    // getResourceName resolves the id to its package:type/name string and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
