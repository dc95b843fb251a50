/*
 * Binds the sign-in login-type entry nested in the account-switch layout, giving its icon and name
 * text. The root LinearLayout is exposed twice, as rootView and as loginTypeLayout, because that
 * field is the root cast rather than a looked-up child. bind checks the icon id, then the name id,
 * and throws with the resource name of the first missing one.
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

public final class LayoutSwitchAccountLoginTypeSignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView loginTypeIcon;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout loginTypeLayout;

  @NonNull
  public final TextView loginTypeName;

  public LayoutSwitchAccountLoginTypeSignInBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loginTypeIcon, @NonNull LinearLayout loginTypeLayout,
      @NonNull TextView loginTypeName) {
    this.rootView = rootView;
    this.loginTypeIcon = loginTypeIcon;
    this.loginTypeLayout = loginTypeLayout;
    this.loginTypeName = loginTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeSignInBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeSignInBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_switch_account_login_type_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeSignInBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_login_type_icon;
      ImageView loginTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the icon check but
      // before tv_login_type_name is looked up.
      LinearLayout loginTypeLayout = (LinearLayout) rootView;

      id = R.id.tv_login_type_name;
      TextView loginTypeName = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeName == null) {
        break missingId;
      }

      return new LayoutSwitchAccountLoginTypeSignInBinding((LinearLayout) rootView, loginTypeIcon,
          loginTypeLayout, loginTypeName);
    }
    // For example, when only tv_login_type_name is absent, id was set to it last and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
