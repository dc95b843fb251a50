/*
 * Inflates the layout_read_native_ad resource, or wraps a view tree inflated elsewhere, and
 * exposes its views as typed final fields. Both inflate overloads end in bind, which looks up
 * thirteen descendant views by id in a fixed order. It stops at the first absent view and throws a
 * NullPointerException naming that id. The root must be a FrameLayout, and it is stored twice, as
 * rootView and as rootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class LayoutReadNativeAdBinding implements ViewBinding {
  /**
   * Same object as rootLayout, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button cta;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final ConstraintLayout middle;

  /**
   * Not found by an id lookup: bind assigns the root view itself here, so it is non-null whenever
   * bind returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView primary;

  @NonNull
  public final FrameLayout ratingBar;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView secondary;

  /**
   * Stores the references without any checks, so bind is the path that ensures none of them is
   * null.
   */
  public LayoutReadNativeAdBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adNotificationView, @NonNull ConstraintLayout background,
      @NonNull TextView body, @NonNull ConstraintLayout content, @NonNull Button cta,
      @NonNull LinearLayout headline, @NonNull ImageView icon, @NonNull FrameLayout mediaView,
      @NonNull ConstraintLayout middle, @NonNull FrameLayout rootLayout, @NonNull TextView primary,
      @NonNull FrameLayout ratingBar, @NonNull LinearLayout rowTwo, @NonNull TextView secondary) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.content = content;
    this.cta = cta;
    this.headline = headline;
    this.icon = icon;
    this.mediaView = mediaView;
    this.middle = middle;
    this.rootLayout = rootLayout;
    this.primary = primary;
    this.ratingBar = ratingBar;
    this.rowTwo = rowTwo;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds the root's layout params
    // from it, and attaching is left to the next step. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_read_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadNativeAdBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds exactly the id whose view was
    // missing.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and reaching the
    // exception below. The block is left normally only through its return.
    missingId: {
      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.headline;
      LinearLayout headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // Unchecked cast: a root of another type throws ClassCastException here instead of the
      // missing-id error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      FrameLayout ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new LayoutReadNativeAdBinding((FrameLayout) rootView, adNotificationView, background,
          body, content, cta, headline, icon, mediaView, middle, rootLayout, primary, ratingBar,
          rowTwo, secondary);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if both body and cta are missing, only body is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
