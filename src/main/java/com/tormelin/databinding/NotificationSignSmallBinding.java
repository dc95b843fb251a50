/*
 * Holds typed references to the views of the notification_sign_small layout: app name, time,
 * content and sub-content text, plus background and right-side images. inflate creates the view
 * tree without attaching it, optionally adds it to the parent, then calls bind. bind resolves each
 * required child by id and throws on the first one that is absent. Both rootView and rootView0 end
 * up pointing at the same FrameLayout root.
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

public final class NotificationSignSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView rightImageView;

  /**
   * Set from the same root object as rootView, so the two fields are interchangeable. It is never
   * looked up by id and cannot cause a missing-view failure.
   */
  @NonNull
  public final FrameLayout rootView0;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final TextView time;

  public NotificationSignSmallBinding(@NonNull FrameLayout rootView, @NonNull TextView appName,
      @NonNull ImageView background, @NonNull TextView content, @NonNull ImageView rightImageView,
      @NonNull FrameLayout rootView0, @NonNull TextView subContent, @NonNull TextView time) {
    this.rootView = rootView;
    this.appName = appName;
    this.background = background;
    this.content = content;
    this.rightImageView = rightImageView;
    this.rootView0 = rootView0;
    this.subContent = subContent;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NotificationSignSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSignSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_sign_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSignSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break leaves the failing id in place. For
    // example, if content is absent, the two earlier lookups succeed, id holds R.id.content, and
    // the message carries that resource name.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.right_img_view;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      // The root cast happens between lookups, so a root that is not a FrameLayout raises
      // ClassCastException only after app_name through right_img_view have been found.
      FrameLayout rootView0 = (FrameLayout) rootView;

      id = R.id.sub_content;
      TextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new NotificationSignSmallBinding((FrameLayout) rootView, appName, background, content,
          rightImageView, rootView0, subContent, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
