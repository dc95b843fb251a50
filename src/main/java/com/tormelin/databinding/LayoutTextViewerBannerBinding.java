/*
 * Binds the text viewer banner layout, a FrameLayout holding a frame for a banner ad and an image
 * view. inflate ends in bind, which looks up the banner frame id and then the image id. It builds
 * the binding only when both exist, and otherwise throws with the resource name of the first
 * missing one. The root must itself be a FrameLayout.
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

import com.tormelin.R;

public final class LayoutTextViewerBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Child frame found by R.id.banner_ad. Unlike rootView, it is looked up under the root, though
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final ImageView defaultAdvertise;

  public LayoutTextViewerBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAd, @NonNull ImageView defaultAdvertise) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.defaultAdvertise = defaultAdvertise;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextViewerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextViewerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_text_viewer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextViewerBannerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_ad;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.default_advertise;
      ImageView defaultAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (defaultAdvertise == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout, after both children were
      // found.
      return new LayoutTextViewerBannerBinding((FrameLayout) rootView, bannerAd, defaultAdvertise);
    }
    // If banner_ad is missing, id still equals R.id.banner_ad, the message names it, and
    // default_advertise is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
