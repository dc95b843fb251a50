/*
 * Binds a layout with a ConstraintLayout root that holds body and primary TextViews, a cta Button,
 * a mediaView FrameLayout, a removeAd ImageView and a SpaceView stub. inflate loads the layout and
 * passes the root to bind. bind looks up the six children in a fixed order and stores them in
 * final fields, throwing with the first missing ID. Every holder returned therefore has all six
 * references set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutShelfNativeAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button cta;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final ImageView removeAd;

  @NonNull
  public final SpaceView stub;

  public LayoutShelfNativeAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull Button cta, @NonNull FrameLayout mediaView, @NonNull TextView primary,
      @NonNull ImageView removeAd, @NonNull SpaceView stub) {
    this.rootView = rootView;
    this.body = body;
    this.cta = cta;
    this.mediaView = mediaView;
    this.primary = primary;
    this.removeAd = removeAd;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShelfNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached. Attaching is
    // done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shelf_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShelfNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being looked up, so a break from any step leaves the missing one for the
    // message.
    missingId: {
      // Lookups start with body and follow field order. When several children are missing, only
      // the first in this order is reported.
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // cta must be a Button in the layout. Another view type would fail the implicit cast from
      // the generic lookup with ClassCastException.
      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.media_view;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.remove_ad;
      ImageView removeAd = ViewBindings.findChildViewById(rootView, id);
      if (removeAd == null) {
        break missingId;
      }

      // stub is a SpaceView, read from the stub ID like any other required child. Its absence
      // fails the bind the same way.
      id = R.id.stub;
      SpaceView stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed, and the cast requires a
      // ConstraintLayout root.
      return new LayoutShelfNativeAdBinding((ConstraintLayout) rootView, body, cta, mediaView,
          primary, removeAd, stub);
    }
    // For example, if media_view is missing, the checks stop after cta and the message names
    // R.id.media_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
