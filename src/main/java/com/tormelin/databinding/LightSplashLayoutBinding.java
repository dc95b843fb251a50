/*
 * Wraps the inflated splash layout so callers get its ConstraintLayout root and its timer, loading
 * and icon views as typed fields instead of repeated lookups. Callers either go through one of the
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind resolves every required child once and fails fast with the missing resource name if one is
 * absent, so a constructed binding never holds a null view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LightSplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView advTimerText;

  @NonNull
  public final LinearLayout advTimerLayout;

  @NonNull
  public final ImageView loadingImage;

  /**
   * bind fills containerLayout with the very same object as rootView, not with a separate child,
   * so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView platformIcon;

  public LightSplashLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advTimerText, @NonNull LinearLayout advTimerLayout,
      @NonNull ImageView loadingImage, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView platformIcon) {
    this.rootView = rootView;
    this.advTimerText = advTimerText;
    this.advTimerLayout = advTimerLayout;
    this.loadingImage = loadingImage;
    this.containerLayout = containerLayout;
    this.platformIcon = platformIcon;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers can skip a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so parent only supplies layout
    // parameters. The explicit addView below does the attaching, and asking for attachment with a
    // null parent throws at that call.
    View root = inflater.inflate(R.layout.light_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming exactly the
    // missing view. Lookups run in order, so the first absent view is the one reported.
    missingId: {
      id = R.id.et_adv_timer;
      TextView advTimerText = ViewBindings.findChildViewById(rootView, id);
      if (advTimerText == null) {
        break missingId;
      }

      id = R.id.ll_adv_timer;
      LinearLayout advTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (advTimerLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the icon lookup runs.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.plathform_icon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      return new LightSplashLayoutBinding((ConstraintLayout) rootView, advTimerText, advTimerLayout,
          loadingImage, containerLayout, platformIcon);
    }
    // Turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
