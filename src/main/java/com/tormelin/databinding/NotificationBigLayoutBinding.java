/*
 * Gives typed access to the views of the notification_big_layout layout: a right-hand cover image,
 * title, tag, body and button texts, and the two LinearLayouts that group them. The inflate
 * methods inflate that layout and then call bind, which also serves callers holding an already
 * inflated tree. bind searches beneath the root for seven IDs in a fixed order and builds the
 * binding only if every one is present. At the first one it cannot find, it throws a
 * NullPointerException carrying that resource's name.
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

public final class NotificationBigLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coverRight;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final TextView notificationBtn;

  /**
   * Looked up by ID like the other views; it is not derived from its position in the tree.
   */
  @NonNull
  public final LinearLayout notificationContent;

  @NonNull
  public final TextView notificationTag;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final LinearLayout notificationTitleHead;

  public NotificationBigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView coverRight, @NonNull TextView notificationBody,
      @NonNull TextView notificationBtn, @NonNull LinearLayout notificationContent,
      @NonNull TextView notificationTag, @NonNull TextView notificationTitle,
      @NonNull LinearLayout notificationTitleHead) {
    this.rootView = rootView;
    this.coverRight = coverRight;
    this.notificationBody = notificationBody;
    this.notificationBtn = notificationBtn;
    this.notificationContent = notificationContent;
    this.notificationTag = notificationTag;
    this.notificationTitle = notificationTitle;
    this.notificationTitleHead = notificationTitleHead;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the explicit addView below does that only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notification_big_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBigLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cover_right;
      // Each lookup searches every depth beneath the root but not the root itself, so views nested
      // inside notification_content or notification_title_head are still found.
      ImageView coverRight = ViewBindings.findChildViewById(rootView, id);
      if (coverRight == null) {
        break missingId;
      }

      id = R.id.notification_body;
      TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notification_btn;
      TextView notificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationBtn == null) {
        break missingId;
      }

      // Binding a container and its children separately means bind fails if either the container
      // or any of its children lacks its ID.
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

      // All seven views are non-null by this point; the cast to LinearLayout throws
      // ClassCastException for a root of another type.
      return new NotificationBigLayoutBinding((LinearLayout) rootView, coverRight, notificationBody,
          notificationBtn, notificationContent, notificationTag, notificationTitle,
          notificationTitleHead);
    }
    // id is the value set just before the failing lookup; for example, if cover_right,
    // notification_body and notification_btn are found but notification_content is not, the
    // message names notification_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
