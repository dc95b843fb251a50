/*
 * Wraps the views of the notification_living_active_small layout so callers reach its cover image,
 * title row, title and body text through typed fields instead of repeated lookups. inflate builds
 * the view tree and hands it to bind. bind finds each child by id in a fixed order and either
 * returns a filled binding or throws, naming the first id it could not find. The fields are final
 * and hold only references to the views.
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

public final class NotificationLivingActiveSmallBinding implements ViewBinding {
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

  /**
   * Takes views that are already resolved and does no lookup or null check itself, so bind is the
   * path that makes sure the required views exist.
   */
  public NotificationLivingActiveSmallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cover, @NonNull TextView notificationBody,
      @NonNull TextView notificationTitle, @NonNull LinearLayout notificationTitleHead) {
    this.rootView = rootView;
    this.cover = cover;
    this.notificationBody = notificationBody;
    this.notificationTitle = notificationTitle;
    this.notificationTitleHead = notificationTitleHead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as FrameLayout so callers can use layout-specific
   * methods without casting.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NotificationLivingActiveSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLivingActiveSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater use the parent's layout
    // parameters without adding the view. Attaching is done separately below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_living_active_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLivingActiveSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new NotificationLivingActiveSmallBinding((FrameLayout) rootView, cover,
          notificationBody, notificationTitle, notificationTitleHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
