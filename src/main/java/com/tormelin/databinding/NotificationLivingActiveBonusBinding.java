/*
 * Gives typed access to the views of the notification_living_active_bonus layout: a cover image, a
 * title and an action text under a FrameLayout root. The inflate methods inflate that layout and
 * call bind, which also accepts an already inflated tree. bind finds the three children by ID in
 * order and throws at the first missing one, naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NotificationLivingActiveBonusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView textAction;

  public NotificationLivingActiveBonusBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cover, @NonNull TextView notificationTitle,
      @NonNull TextView textAction) {
    this.rootView = rootView;
    this.cover = cover;
    this.notificationTitle = notificationTitle;
    this.textAction = textAction;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLivingActiveBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLivingActiveBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only yields parent-suited layout params; the root is attached solely by the
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_living_active_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLivingActiveBonusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Order matters for the error: if both cover and text_action are absent, only cover is
      // reported.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // This layout requires text_action but no body text view, so a tree that lacks a body still
      // binds.
      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      // Reached only with all three views found; the FrameLayout cast throws ClassCastException
      // for a root of another type.
      return new NotificationLivingActiveBonusBinding((FrameLayout) rootView, cover,
          notificationTitle, textAction);
    }
    // For example, if cover is found but notification_title is not, id still holds
    // notification_title's ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
