/*
 * Wraps activity_gift_list, a RelativeLayout root holding a ListView, a NavigationBar, an
 * ImageView, a RefreshGroup and a TextView, all of them required. inflate builds the tree and
 * forwards its root to bind. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first missing ID rather than returning a partial binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActivityGiftListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ListView giftList;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Bound from R.id.none_data, and typed ImageView rather than TextView.
   */
  @NonNull
  public final ImageView noData;

  /**
   * Typed as the RefreshGroup view class and bound from R.id.refreshGroup.
   */
  @NonNull
  public final RefreshGroup refreshGroup;

  /**
   * Bound from R.id.sendgift.
   */
  @NonNull
  public final TextView sendGift;

  /**
   * Stores the references unchecked, so callers other than bind must supply views that were found
   * and are non-null.
   */
  public ActivityGiftListBinding(@NonNull RelativeLayout rootLayout, @NonNull ListView giftList,
      @NonNull NavigationBar navigationBar, @NonNull ImageView noData,
      @NonNull RefreshGroup refreshGroup, @NonNull TextView sendGift) {
    this.rootLayout = rootLayout;
    this.giftList = giftList;
    this.navigationBar = navigationBar;
    this.noData = noData;
    this.refreshGroup = refreshGroup;
    this.sendGift = sendGift;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. The optional parent only
    // supplies layout params unless the flag below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Because id changes before each lookup, a break leaves it at the failing ID. A layout missing
    // both none_data and sendgift reports none_data.
    missingId: {
      id = R.id.giftList;
      ListView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.none_data;
      ImageView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.sendgift;
      TextView sendGift = ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ActivityGiftListBinding((RelativeLayout) rootView, giftList, navigationBar,
          noData, refreshGroup, sendGift);
    }
    // Converts the numeric ID into a "package:id/name" string so the exception names the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
