/*
 * Binds the Facebook login-type entry used inside the account-switch layout, exposing its icon,
 * inner linear layout, last-time text and name text. The root FrameLayout is stored twice, as
 * rootView and as facebookFrame, because the frame field is taken from the root by a cast rather
 * than by lookup. bind checks its four child ids in order and throws with the resource name of the
 * first one missing. The parent account-switch binding calls this bind on its included view, so
 * the same failure surfaces there.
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

public final class LayoutSwitchAccountLoginTypeFacebookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView loginTypeIcon;

  @NonNull
  public final LinearLayout loginTypeFacebook;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout facebookFrame;

  @NonNull
  public final TextView lastTimeText;

  @NonNull
  public final TextView loginTypeName;

  public LayoutSwitchAccountLoginTypeFacebookBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView loginTypeIcon, @NonNull LinearLayout loginTypeFacebook,
      @NonNull FrameLayout facebookFrame, @NonNull TextView lastTimeText,
      @NonNull TextView loginTypeName) {
    this.rootView = rootView;
    this.loginTypeIcon = loginTypeIcon;
    this.loginTypeFacebook = loginTypeFacebook;
    this.facebookFrame = facebookFrame;
    this.lastTimeText = lastTimeText;
    this.loginTypeName = loginTypeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeFacebookBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeFacebookBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params here. Attaching happens
    // afterward through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_switch_account_login_type_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeFacebookBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_login_type_icon;
      ImageView loginTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeIcon == null) {
        break missingId;
      }

      id = R.id.layout_login_type_facebook;
      LinearLayout loginTypeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeFacebook == null) {
        break missingId;
      }

      // There is no id check here, because the frame is the root itself. A root that is not a
      // FrameLayout throws ClassCastException at this cast, before tv_last_time is looked up.
      FrameLayout facebookFrame = (FrameLayout) rootView;

      id = R.id.tv_last_time;
      TextView lastTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastTimeText == null) {
        break missingId;
      }

      id = R.id.tv_login_type_name;
      TextView loginTypeName = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeName == null) {
        break missingId;
      }

      return new LayoutSwitchAccountLoginTypeFacebookBinding((FrameLayout) rootView, loginTypeIcon,
          loginTypeFacebook, facebookFrame, lastTimeText, loginTypeName);
    }
    // id holds the last id assigned. For example, a missing tv_login_type_name is reported by that
    // name only after the icon, inner layout and last-time text were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
