/*
 * Binds the list_item_payment_search layout: a LinearLayout root with four TextViews, bookName,
 * cost, subName and time. inflate builds the tree and delegates to bind, which must find all four
 * children before a binding is returned. If any one is missing, bind aborts with an exception
 * naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemPaymentSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView subName;

  @NonNull
  public final TextView time;

  public ListItemPaymentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView bookName,
      @NonNull TextView cost, @NonNull TextView subName, @NonNull TextView time) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.cost = cost;
    this.subName = subName;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. parent still shapes the root's
    // layout params, and attachment follows only on request.
    View root = inflater.inflate(R.layout.list_item_payment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bookName, cost, subName, time and stop at the first gap. id is
    // reassigned before each one, so the message after the block matches the failed lookup.
    missingId: {
      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.subName;
      TextView subName = ViewBindings.findChildViewById(rootView, id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All four views are non-null by this point, matching the @NonNull fields. The root must be
      // a LinearLayout or the cast throws.
      return new ListItemPaymentSearchBinding((LinearLayout) rootView, bookName, cost, subName,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
