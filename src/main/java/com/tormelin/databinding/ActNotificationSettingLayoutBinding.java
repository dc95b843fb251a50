/*
 * Binds the views of the act_notification_setting_layout resource to typed fields, so callers can
 * use them without calling findViewById themselves. Either inflate overload builds the view tree
 * and passes its root to bind. Callers can also pass an existing root to bind directly. bind looks
 * up each required child by id and builds the binding, whose four fields are set once and are
 * never null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActNotificationSettingLayoutBinding implements ViewBinding {
  /**
   * This is the layout's root. bind casts the given view to LinearLayout, so a root of any other
   * class throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout everydaySign;

  @NonNull
  public final Button everydaySignSelected;

  @NonNull
  public final TextView toOpenNotification;

  public ActNotificationSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout everydaySign, @NonNull Button everydaySignSelected,
      @NonNull TextView toOpenNotification) {
    this.rootView = rootView;
    this.everydaySign = everydaySign;
    this.everydaySignSelected = everydaySignSelected;
    this.toOpenNotification = toOpenNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActNotificationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNotificationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params, but because attachToParent is forced to false the
    // call returns the layout's own root rather than the parent, and bind needs that root.
    // Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.act_notification_setting_layout, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNotificationSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that
    // failed. A full pass returns before the throw below is reached.
    missingId: {
      id = R.id.everyday_sign;
      LinearLayout everydaySign = ViewBindings.findChildViewById(rootView, id);
      if (everydaySign == null) {
        break missingId;
      }

      id = R.id.everyday_sign_selected;
      Button everydaySignSelected = ViewBindings.findChildViewById(rootView, id);
      if (everydaySignSelected == null) {
        break missingId;
      }

      id = R.id.to_open_notification;
      TextView toOpenNotification = ViewBindings.findChildViewById(rootView, id);
      if (toOpenNotification == null) {
        break missingId;
      }

      return new ActNotificationSettingLayoutBinding((LinearLayout) rootView, everydaySign,
          everydaySignSelected, toOpenNotification);
    }
    // Only the first id that resolved to null is reported, because the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
