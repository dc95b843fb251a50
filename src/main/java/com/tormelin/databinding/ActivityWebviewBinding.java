/*
 * Binds the activity_webview layout, whose FrameLayout root holds a navigation bar, a progress
 * frame, a content frame, a swipe-refresh layout and a container for web content. bind resolves
 * the five children by id in a fixed order and builds the binding only if all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.widget.swiperefresh.SwipeRefreshLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout progressFrame;

  @NonNull
  public final FrameLayout rootContentFrame;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Three parameters are FrameLayouts (rootView, rootContentFrame, webContainer), so their
   * positions must line up with the call in bind.
   */
  public ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout progressFrame, @NonNull FrameLayout rootContentFrame,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.progressFrame = progressFrame;
    this.rootContentFrame = rootContentFrame;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webContainer = webContainer;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can supply LayoutParams. parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the snake_case web_container below, these ids are camelCase. The resource ids must
      // match these names exactly.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      LinearLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.rootContentFrame;
      FrameLayout rootContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootContentFrame == null) {
        break missingId;
      }

      // The type is the SwipeRefreshLayout class imported into this file, so the layout must use
      // that class for this id, or the lookup throws ClassCastException.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Only reached when all five views were found. rootView must be a FrameLayout for the cast
      // to succeed.
      return new ActivityWebviewBinding((FrameLayout) rootView, navigationBar, progressFrame,
          rootContentFrame, swipeRefreshLayout, webContainer);
    }
    // id is the last id assigned before the break, which is the first one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
