/*
 * Gives typed access to the notification_living_active_bonus_small layout, which requires only a
 * cover image and a title beneath a FrameLayout root. The inflate methods inflate that layout and
 * call bind, and bind looks up both IDs in order, throwing with the name of the first one it
 * cannot find.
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

public final class NotificationLivingActiveBonusSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView notificationTitle;

  public NotificationLivingActiveBonusSmallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cover, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.notificationTitle = notificationTitle;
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
  public static NotificationLivingActiveBonusSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLivingActiveBonusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only the root's layout params here; addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notification_living_active_bonus_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLivingActiveBonusSmallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Searches only beneath this root, so the same cover ID in another inflated layout has no
      // effect here.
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

      // Both lookups succeeded by now; a root that is not a FrameLayout throws ClassCastException
      // at this cast.
      return new NotificationLivingActiveBonusSmallBinding((FrameLayout) rootView, cover,
          notificationTitle);
    }
    // If cover is absent the message names cover and notification_title is never searched;
    // otherwise it names notification_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
