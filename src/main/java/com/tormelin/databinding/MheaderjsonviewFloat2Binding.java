/*
 * Wraps the mheaderjsonview_float_2 layout, a FrameLayout root, in typed references to a Lottie
 * animation view, a background image and an inner FrameLayout named wrap. inflateAttach builds the
 * tree and passes its root to bind. bind finds the three IDs in order and returns the binding only
 * if all exist; otherwise it throws with the first missing ID's name.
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

public final class MheaderjsonviewFloat2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bgFloat;

  /**
   * A second FrameLayout, distinct from root; getRoot and getRootLayout return root, never wrap.
   */
  @NonNull
  public final FrameLayout wrap;

  public MheaderjsonviewFloat2Binding(@NonNull FrameLayout root,
      @NonNull LottieAnimationView animationView, @NonNull ImageView bgFloat,
      @NonNull FrameLayout wrap) {
    this.root = root;
    this.animationView = animationView;
    this.bgFloat = bgFloat;
    this.wrap = wrap;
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
  public static MheaderjsonviewFloat2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MheaderjsonviewFloat2Binding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params from the root's XML attributes, while false defers
    // attaching to the addView below.
    View root = inflater.inflate(R.layout.mheaderjsonview_float_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderjsonviewFloat2Binding bind(@NonNull View rootView) {
    int id;
    // If bg_float is missing, the break leaves id set to bg_float, so that is the name reported,
    // even when wrap is missing too.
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

      id = R.id.wrap;
      FrameLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new MheaderjsonviewFloat2Binding((FrameLayout) rootView, animationView, bgFloat, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
