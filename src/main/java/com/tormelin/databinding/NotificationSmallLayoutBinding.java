/*
 * Binds the notification_small_layout view tree, whose LinearLayout root contains left and right
 * cover images, tag, title and body text, and two nested LinearLayouts for the title row and
 * content. Callers either inflate through one of the two inflate overloads, which both end in
 * bind, or call bind directly on a view they already inflated. bind checks seven required children
 * in declaration order and returns a binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NotificationSmallLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coverLeft;

  @NonNull
  public final ImageView coverRight;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final LinearLayout notificationContent;

  @NonNull
  public final TextView notificationTag;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final LinearLayout notificationTitleHead;

  /**
   * Stores the given views as they are, with no validation, so building an instance directly skips
   * the checks that bind performs.
   */
  public NotificationSmallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView coverLeft, @NonNull ImageView coverRight,
      @NonNull TextView notificationBody, @NonNull LinearLayout notificationContent,
      @NonNull TextView notificationTag, @NonNull TextView notificationTitle,
      @NonNull LinearLayout notificationTitleHead) {
    this.rootView = rootView;
    this.coverLeft = coverLeft;
    this.coverRight = coverRight;
    this.notificationBody = notificationBody;
    this.notificationContent = notificationContent;
    this.notificationTag = notificationTag;
    this.notificationTitle = notificationTitle;
    this.notificationTitleHead = notificationTitleHead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same instance as getRoot, but typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the inflater gets no container to build the
    // root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every successful lookup falls through to the return, and any null jumps past
    // it to the error path with id still naming the view that was not found.
    missingId: {
      id = R.id.cover_left;
      ImageView coverLeft = ViewBindings.findChildViewById(rootView, id);
      if (coverLeft == null) {
        break missingId;
      }

      id = R.id.cover_right;
      ImageView coverRight = ViewBindings.findChildViewById(rootView, id);
      if (coverRight == null) {
        break missingId;
      }

      id = R.id.notification_body;
      TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notification_content;
      LinearLayout notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_tag;
      TextView notificationTag = ViewBindings.findChildViewById(rootView, id);
      if (notificationTag == null) {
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

      return new NotificationSmallLayoutBinding((LinearLayout) rootView, coverLeft, coverRight,
          notificationBody, notificationContent, notificationTag, notificationTitle,
          notificationTitleHead);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception
    // message identifies the view. For example, a missing cover_right produces a message ending in
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
