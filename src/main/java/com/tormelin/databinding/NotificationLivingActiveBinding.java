/*
 * Gives typed access to the views of the notification_living_active layout: a cover image, title
 * and body texts, a title row and an action text. The inflate methods inflate that layout into an
 * unattached root, attach it only on request, and pass it to bind. bind looks up the five children
 * by ID in a fixed order and throws at the first one missing, naming it. The root here is a
 * FrameLayout, so the typed accessor and the constructor expect that type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NotificationLivingActiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final LinearLayout notificationTitleHead;

  @NonNull
  public final TextView textAction;

  public NotificationLivingActiveBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull TextView notificationBody, @NonNull TextView notificationTitle,
      @NonNull LinearLayout notificationTitleHead, @NonNull TextView textAction) {
    this.rootView = rootView;
    this.cover = cover;
    this.notificationBody = notificationBody;
    this.notificationTitle = notificationTitle;
    this.notificationTitleHead = notificationTitleHead;
    this.textAction = textAction;
  }

  /**
   * Same object getRoot returns, but keeps the FrameLayout type.
   */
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
  public static NotificationLivingActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLivingActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params only; attachment is left to the addView call.
    View root = inflater.inflate(R.layout.notification_living_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLivingActiveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The IDs searched here also appear in other layouts, but the search only covers views
      // beneath this root, so a view from another tree never satisfies it.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.notification_body;
      TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notification_title_head;
      LinearLayout notificationTitleHead = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleHead == null) {
        break missingId;
      }

      // Last in the order, so a missing text_action is reported only when the four views before it
      // were all found.
      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      // The cast to FrameLayout runs after every lookup has succeeded; a root of another type
      // throws ClassCastException here.
      return new NotificationLivingActiveBinding((FrameLayout) rootView, cover, notificationBody,
          notificationTitle, notificationTitleHead, textAction);
    }
    // id holds the lookup that failed, so the message names exactly one missing view even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
