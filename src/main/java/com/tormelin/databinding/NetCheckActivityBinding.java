/*
 * Gives typed access to the views of the net_check_activity layout, so callers reach them without
 * repeated ID lookups. The inflate methods inflate that layout and funnel into bind, which accepts
 * any already inflated tree too. bind looks up five children by ID in a fixed order, takes the
 * root itself as the container, and throws naming the first ID it cannot find. The root
 * LinearLayout is therefore reachable both as rootView and as container.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class NetCheckActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout shopTitlebar;

  @NonNull
  public final TextView tvInfo;

  public NetCheckActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView nameLabel,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout container,
      @NonNull ScrollView scrollView, @NonNull FrameLayout shopTitlebar, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.navigationBar = navigationBar;
    this.container = container;
    this.scrollView = scrollView;
    this.shopTitlebar = shopTitlebar;
    this.tvInfo = tvInfo;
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

  @NonNull
  public static NetCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false applies parent-suited layout params without attaching;
    // attaching happens only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.net_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetCheckActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // The ID is camel-cased here, unlike the snake-cased IDs around it, so it must be matched
      // exactly as written.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // No lookup and no null check: the root serves as container. A root of another type throws
      // ClassCastException here, before scrollview and the later views are searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shop_titlebar;
      FrameLayout shopTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (shopTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new NetCheckActivityBinding((LinearLayout) rootView, nameLabel, navigationBar,
          container, scrollView, shopTitlebar, tvInfo);
    }
    // id still holds the lookup that broke out; if name_label and navigationBar exist but
    // scrollview does not, the message names scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
