/*
 * Binds act_exchange_layout, a LinearLayout root holding a RecyclerView and a SmartRefreshLayout,
 * to typed fields. inflate passes the inflated root to bind, which requires both ids and reports
 * the first missing one as a NullPointerException carrying its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActExchangeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView exchangeList;

  /**
   * Named after the id refresh_group. It is looked up independently of exchangeList, so bind does
   * not check how the two are nested in the layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshGroup;

  public ActExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView exchangeList, @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.exchangeList = exchangeList;
    this.refreshGroup = refreshGroup;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.act_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If both ids are missing, only exchange_list is reported, because its lookup runs first and
    // breaks out of the block.
    missingId: {
      id = R.id.exchange_list;
      RecyclerView exchangeList = ViewBindings.findChildViewById(rootView, id);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActExchangeLayoutBinding((LinearLayout) rootView, exchangeList, refreshGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
