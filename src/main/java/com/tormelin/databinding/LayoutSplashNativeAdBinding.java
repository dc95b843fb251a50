/*
 * Binds the splash native-ad layout and exposes typed fields for its ad label, content frame,
 * icon, install button, subtitle and title. Callers either inflate the layout through one of the
 * inflate overloads, both of which end in bind, or pass an already inflated view straight to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all
 * six are present. If one is absent, it throws with the resource name of the first id not found.
 * The root view is cast to ConstraintLayout, so it must be one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutSplashNativeAdBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that was passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView adText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final Button installButton;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public LayoutSplashNativeAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adText,
      @NonNull FrameLayout contentContainer, @NonNull RoundedImageView icon,
      @NonNull Button installButton, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adText = adText;
    this.contentContainer = contentContainer;
    this.icon = icon;
    this.installButton = installButton;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, because attaching is done afterward
    // by addView; a true attachToParent with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_splash_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashNativeAdBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.install_button;
      Button installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a ConstraintLayout, and this
      // happens only after all six child lookups have succeeded.
      return new LayoutSplashNativeAdBinding((ConstraintLayout) rootView, adText, contentContainer,
          icon, installButton, subTitle, title);
    }
    // id still holds the value set just before the failed lookup, so the message names that
    // resource. For example, it is R.id.icon when the ad label and content frame were found but
    // the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
