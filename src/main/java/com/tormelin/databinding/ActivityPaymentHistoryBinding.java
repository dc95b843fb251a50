/*
 * Binds the activity_payment_history layout: a LinearLayout root holding a ListView, a
 * NavigationBar and a RefreshGroup, all required. inflate builds the tree, attaches it only on
 * request, and then hands it to bind. bind finds each view by id and either returns a fully
 * populated instance or throws with the name of the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActivityPaymentHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView lvPaymentHistory;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshGroup refreshGroup;

  public ActivityPaymentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPaymentHistory, @NonNull NavigationBar navigationBar,
      @NonNull RefreshGroup refreshGroup) {
    this.rootView = rootView;
    this.lvPaymentHistory = lvPaymentHistory;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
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
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding bind(@NonNull View rootView) {
    // Records each id just before its lookup, so a break leaves the id of the failing view here.
    int id;
    // Three lookups run in order. For example, if lv_payment_history and navigationBar resolve but
    // refresh_group does not, the exception names refresh_group.
    missingId: {
      id = R.id.lv_payment_history;
      ListView lvPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvPaymentHistory == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ActivityPaymentHistoryBinding((LinearLayout) rootView, lvPaymentHistory,
          navigationBar, refreshGroup);
    }
    // Converts the numeric id into its resource name so the exception shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
