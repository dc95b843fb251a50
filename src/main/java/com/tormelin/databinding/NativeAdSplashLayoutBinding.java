/*
 * Gives typed access to the views of the native_ad_splash_layout layout, so callers reach them
 * without repeated ID lookups. Both inflate methods inflate that layout and pass the result to
 * bind, and a caller can also hand an already inflated tree straight to bind. bind looks up each
 * required child by ID in a fixed order and builds the binding only when all five are found;
 * otherwise it throws, naming the first absent ID. Every field is final and set once in the
 * constructor, so a binding stays tied to the tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class NativeAdSplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adRoot;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final SpaceView bgHead;

  @NonNull
  public final TextView continueToApp;

  public NativeAdSplashLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adRoot, @NonNull ImageView appIcon, @NonNull ImageView arrow,
      @NonNull SpaceView bgHead, @NonNull TextView continueToApp) {
    this.rootView = rootView;
    this.adRoot = adRoot;
    this.appIcon = appIcon;
    this.arrow = arrow;
    this.bgHead = bgHead;
    this.continueToApp = continueToApp;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same object getRoot returns, but typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params suited to parent, while attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.native_ad_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSplashLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ad_root;
      FrameLayout adRoot = ViewBindings.findChildViewById(rootView, id);
      if (adRoot == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bg_head;
      SpaceView bgHead = ViewBindings.findChildViewById(rootView, id);
      if (bgHead == null) {
        break missingId;
      }

      id = R.id.continue_to_app;
      TextView continueToApp = ViewBindings.findChildViewById(rootView, id);
      if (continueToApp == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new NativeAdSplashLayoutBinding((ConstraintLayout) rootView, adRoot, appIcon, arrow,
          bgHead, continueToApp);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, if
    // ad_root and app_icon are found but arrow is not, the message names arrow and bg_head is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
