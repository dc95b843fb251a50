/*
 * Binds a cost record row: a RelativeLayout root with cost, time and title TextViews. inflate
 * creates the row and delegates to bind. bind checks the three children in that order, returns
 * them with the root in a new binding, and otherwise throws a NullPointerException naming the
 * first missing ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemCostBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  public ListItemCostBinding(@NonNull RelativeLayout rootView, @NonNull TextView costText,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.costText = costText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Returns rootView typed as RelativeLayout; getRoot below returns the same object as a View.
   */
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
  public static ListItemCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this row's root. The caller's request to attach is
    // carried out by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched in the order cost, time, title, so the reported ID is the earliest missing one in
      // that order.
      id = R.id.cost;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of a different type throws ClassCastException
      // rather than the missing-view error.
      return new ListItemCostBinding((RelativeLayout) rootView, costText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
