/*
 * Wraps the mheaderjsonview layout, a FrameLayout root holding a Lottie animation view, in one
 * typed reference. inflateAttach builds the tree and passes its root to bind, which finds
 * animation_view by ID and either returns the binding or throws, naming that ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;

public final class MheaderjsonviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * LottieAnimationView renders animations loaded from Lottie JSON data.
   */
  @NonNull
  public final LottieAnimationView animationView;

  public MheaderjsonviewBinding(@NonNull FrameLayout root,
      @NonNull LottieAnimationView animationView) {
    this.root = root;
    this.animationView = animationView;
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
  public static MheaderjsonviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MheaderjsonviewBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params from the root's XML attributes without
    // attaching the root; the addView below attaches it only on request.
    View root = inflater.inflate(R.layout.mheaderjsonview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderjsonviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new MheaderjsonviewBinding((FrameLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
