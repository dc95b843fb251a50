/*
 * Binds the file_transfer layout: a FrameLayout root, a NavigationBar, two LinearLayouts and three
 * TextViews, each exposed as a public final field. inflate inflates the resource and passes the
 * root to bind, which looks up the six children in a fixed order and builds the binding only if
 * all are found. A missing child makes bind throw a NullPointerException that names the first
 * absent id in that order.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class FileTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView wifiFontShow;

  @NonNull
  public final TextView wifiService;

  @NonNull
  public final LinearLayout wifiServiceBg;

  @NonNull
  public final TextView wifiServiceUrl;

  private FileTransferBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutDetail,
      @NonNull NavigationBar navigationBar, @NonNull TextView wifiFontShow,
      @NonNull TextView wifiService, @NonNull LinearLayout wifiServiceBg,
      @NonNull TextView wifiServiceUrl) {
    this.rootView = rootView;
    this.layoutDetail = layoutDetail;
    this.navigationBar = navigationBar;
    this.wifiFontShow = wifiFontShow;
    this.wifiService = wifiService;
    this.wifiServiceBg = wifiServiceBg;
    this.wifiServiceUrl = wifiServiceUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the inflated root while a
    // non-null parent still supplies its LayoutParams. Passing attachToParent as true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.file_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTransferBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this id is spelled in camelCase in R, so the layout
      // must declare exactly navigationBar for the lookup to match.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.wifi_font_show;
      TextView wifiFontShow = ViewBindings.findChildViewById(rootView, id);
      if (wifiFontShow == null) {
        break missingId;
      }

      id = R.id.wifi_service;
      TextView wifiService = ViewBindings.findChildViewById(rootView, id);
      if (wifiService == null) {
        break missingId;
      }

      id = R.id.wifi_service_bg;
      LinearLayout wifiServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (wifiServiceBg == null) {
        break missingId;
      }

      id = R.id.wifi_service_url;
      TextView wifiServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (wifiServiceUrl == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here rather than an error naming an id.
      return new FileTransferBinding((FrameLayout) rootView, layoutDetail, navigationBar,
          wifiFontShow, wifiService, wifiServiceBg, wifiServiceUrl);
    }
    // id holds the first absent id in the order layout_detail, navigationBar, wifi_font_show,
    // wifi_service, wifi_service_bg, wifi_service_url. For example, if only wifi_service_bg is
    // missing, four lookups pass and the message names wifi_service_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
