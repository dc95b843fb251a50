/*
 * Binds net_loading_layout: a FrameLayout root with a Lottie animation view and a text label. bind
 * is shared by both inflate overloads and is also called on a nested view by WaitingLayoutBinding.
 * Any view passed to it must therefore be a FrameLayout containing both IDs.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.frame.R;

public final class NetLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Found under ID identify_label. bind requires it, so a layout variant without the label cannot
   * be bound here.
   */
  @NonNull
  public final TextView identifyLabel;

  public NetLoadingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView identifyLabel) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.identifyLabel = identifyLabel;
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
  public static NetLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root that bind
    // casts, since true would return parent instead. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.net_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetLoadingLayoutBinding bind(@NonNull View rootView) {
    // animation_view is checked before identify_label, so if both are missing the exception names
    // animation_view.
    int id = R.id.animation_view;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
    if (animationView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.identify_label;
    TextView identifyLabel = ViewBindings.findChildViewById(rootView, id);
    if (identifyLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    return new NetLoadingLayoutBinding((FrameLayout) rootView, animationView, identifyLabel);
  }
}
