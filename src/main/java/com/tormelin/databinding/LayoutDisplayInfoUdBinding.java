/*
 * Binds layout_display_info_ud, whose ConstraintLayout root holds a StateBannerView, a SpaceView
 * and a DisplayTopNameView. inflate produces the root and passes it to bind. bind fetches
 * state_banner, top_back and top_info in that order, and either builds the holder or throws naming
 * the first id not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.DisplayTopNameView;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.widgets.SpaceView;

/**
 * Interface to a desired View from the layout layout_display_info_ud.xml.
 */
public final class LayoutDisplayInfoUdBinding implements ViewBinding {
  /**
   * The root {@link androidx.constraintlayout.widget.ConstraintLayout} of
   * layout_display_info_ud.xml.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StateBannerView stateBanner;

  @NonNull
  public final SpaceView topBack;

  @NonNull
  public final DisplayTopNameView topInfo;

  /**
   * Public for direct use, but performs no checks; only bind guarantees the three views were found
   * under the given root.
   */
  public LayoutDisplayInfoUdBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull StateBannerView stateBanner, @NonNull SpaceView topBack,
      @NonNull DisplayTopNameView topInfo) {
    this.rootLayout = rootLayout;
    this.stateBanner = stateBanner;
    this.topBack = topBack;
    this.topInfo = topInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Typed accessor for the same root getRoot returns.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDisplayInfoUdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisplayInfoUdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the inflated root, not parent;
    // attachToParent is honoured separately by addView.
    View root = inflater.inflate(R.layout.layout_display_info_ud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisplayInfoUdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each id is set just before its lookup, so on a break id is the one that failed. If top_back
    // is absent, state_banner was found and top_info is skipped.
    missingId: {
      id = R.id.state_banner;
      StateBannerView stateBanner = ViewBindings.findChildViewById(rootView, id);
      if (stateBanner == null) {
        break missingId;
      }

      id = R.id.top_back;
      SpaceView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_info;
      DisplayTopNameView topInfo = ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      return new LayoutDisplayInfoUdBinding((ConstraintLayout) rootView, stateBanner, topBack,
          topInfo);
    }
    // The message is built from the resource name, such as <package>:id/top_info, so the failing
    // id can be read without looking up its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
