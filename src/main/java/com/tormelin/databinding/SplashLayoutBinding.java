/*
 * Binds the splash_layout views, whose root must be a ConstraintLayout. The inflate methods
 * produce a detached root, attach it to parent only on request, and pass it to bind. bind checks
 * five required children in a fixed order. It returns a binding only when all five are found, and
 * otherwise throws a NullPointerException whose message gives the resource name of the first ID
 * missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView advTimer;

  @NonNull
  public final FrameLayout gdtAd;

  @NonNull
  public final LinearLayout advTimerPanel;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView platformIcon;

  public SplashLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advTimer,
      @NonNull FrameLayout gdtAd, @NonNull LinearLayout advTimerPanel, @NonNull ImageView loading,
      @NonNull ImageView platformIcon) {
    this.rootView = rootView;
    this.advTimer = advTimer;
    this.gdtAd = gdtAd;
    this.advTimerPanel = advTimerPanel;
    this.loading = loading;
    this.platformIcon = platformIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    // When attachToParent is true the root is added to parent here, so parent must not be null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks is et_adv_timer, gdtad, ll_adv_timer, loading, plathform_icon; for
      // example, if both loading and plathform_icon are absent, the error names loading.
      id = R.id.et_adv_timer;
      TextView advTimer = ViewBindings.findChildViewById(rootView, id);
      if (advTimer == null) {
        break missingId;
      }

      id = R.id.gdtad;
      FrameLayout gdtAd = ViewBindings.findChildViewById(rootView, id);
      if (gdtAd == null) {
        break missingId;
      }

      id = R.id.ll_adv_timer;
      LinearLayout advTimerPanel = ViewBindings.findChildViewById(rootView, id);
      if (advTimerPanel == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // platformIcon is bound from the ID spelled plathform_icon, so that spelling must match the
      // layout.
      id = R.id.plathform_icon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      // The cast means a root that is not a ConstraintLayout fails with ClassCastException after
      // all lookups succeed.
      return new SplashLayoutBinding((ConstraintLayout) rootView, advTimer, gdtAd, advTimerPanel,
          loading, platformIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
