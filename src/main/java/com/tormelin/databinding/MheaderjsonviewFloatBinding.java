/*
 * Wraps the mheaderjsonview_float layout, a FrameLayout root, in typed references to a Lottie
 * animation view and a background image. inflateAttach builds the tree and passes its root to
 * bind. bind looks up animation_view and then bg_float, and returns the binding only if both are
 * found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;

public final class MheaderjsonviewFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bgFloat;

  public MheaderjsonviewFloatBinding(@NonNull FrameLayout root,
      @NonNull LottieAnimationView animationView, @NonNull ImageView bgFloat) {
    this.root = root;
    this.animationView = animationView;
    this.bgFloat = bgFloat;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MheaderjsonviewFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without a container's layout params.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MheaderjsonviewFloatBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets inflate create layout params from the root's XML attributes;
    // addView below attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.mheaderjsonview_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderjsonviewFloatBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only animation_view is reported, because the first break happens
    // there and bg_float is never looked up.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bg_float;
      ImageView bgFloat = ViewBindings.findChildViewById(rootView, id);
      if (bgFloat == null) {
        break missingId;
      }

      return new MheaderjsonviewFloatBinding((FrameLayout) rootView, animationView, bgFloat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
