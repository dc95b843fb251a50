/*
 * Binds the account-switch login type layout, which holds three linear containers, a logout
 * message, a welcome text and two nested layouts for a Facebook entry and a sign-in entry. The
 * nested layouts are found by id like the other children and then handed to the bind methods of
 * LayoutSwitchAccountLoginTypeFacebookBinding and LayoutSwitchAccountLoginTypeSignInBinding; the
 * resulting bindings are stored as fields. bind checks ids in a fixed order and throws with the
 * resource name of the first one absent. A nested bind can also throw for a view missing inside
 * its own layout. The root must be a LinearLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutSwitchAccountLoginTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginTypesLayout;

  @NonNull
  public final LinearLayout otherLoginTypesLayout;

  @NonNull
  public final LinearLayout otherLoginTypesTitleLayout;

  /**
   * Child binding over the Facebook entry; its root is the view found by
   * R.id.layout_switch_account_login_type_facebook.
   */
  @NonNull
  public final LayoutSwitchAccountLoginTypeFacebookBinding facebookBinding;

  /**
   * Child binding over the sign-in entry, built the same way from the view found by
   * R.id.layout_switch_account_login_type_sign_in.
   */
  @NonNull
  public final LayoutSwitchAccountLoginTypeSignInBinding signInBinding;

  @NonNull
  public final TextView logoutMsg;

  @NonNull
  public final TextView welcomeText;

  public LayoutSwitchAccountLoginTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loginTypesLayout, @NonNull LinearLayout otherLoginTypesLayout,
      @NonNull LinearLayout otherLoginTypesTitleLayout,
      @NonNull LayoutSwitchAccountLoginTypeFacebookBinding facebookBinding,
      @NonNull LayoutSwitchAccountLoginTypeSignInBinding signInBinding,
      @NonNull TextView logoutMsg, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.loginTypesLayout = loginTypesLayout;
    this.otherLoginTypesLayout = otherLoginTypesLayout;
    this.otherLoginTypesTitleLayout = otherLoginTypesTitleLayout;
    this.facebookBinding = facebookBinding;
    this.signInBinding = signInBinding;
    this.logoutMsg = logoutMsg;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even when not attaching. A true attachToParent requires a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_switch_account_login_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_login_types;
      LinearLayout loginTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginTypesLayout == null) {
        break missingId;
      }

      id = R.id.layout_login_types_others;
      LinearLayout otherLoginTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTypesLayout == null) {
        break missingId;
      }

      id = R.id.layout_login_types_others_title;
      LinearLayout otherLoginTypesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTypesTitleLayout == null) {
        break missingId;
      }

      id = R.id.layout_switch_account_login_type_facebook;
      // The included view is kept as a plain View because its concrete type is checked by the
      // nested bind, which casts it to FrameLayout.
      View viewlayoutSwitchAccountLoginTypeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (viewlayoutSwitchAccountLoginTypeFacebook == null) {
        break missingId;
      }
      // A failure inside this nested bind throws its own exception naming the missing inner id, so
      // the outer missingId path is not reached.
      LayoutSwitchAccountLoginTypeFacebookBinding facebookBinding = LayoutSwitchAccountLoginTypeFacebookBinding.bind(viewlayoutSwitchAccountLoginTypeFacebook);

      id = R.id.layout_switch_account_login_type_sign_in;
      View viewlayoutSwitchAccountLoginTypeSignIn = ViewBindings.findChildViewById(rootView, id);
      if (viewlayoutSwitchAccountLoginTypeSignIn == null) {
        break missingId;
      }
      // The sign-in bind casts the included view to LinearLayout, so the included layout's root
      // must be one.
      LayoutSwitchAccountLoginTypeSignInBinding signInBinding = LayoutSwitchAccountLoginTypeSignInBinding.bind(viewlayoutSwitchAccountLoginTypeSignIn);

      id = R.id.tv_logout_msg;
      TextView logoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (logoutMsg == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      return new LayoutSwitchAccountLoginTypeBinding((LinearLayout) rootView, loginTypesLayout,
          otherLoginTypesLayout, otherLoginTypesTitleLayout, facebookBinding, signInBinding, logoutMsg,
          welcomeText);
    }
    // By this point every earlier check, including both nested binds, has passed. For example, if
    // tv_logout_msg is absent, id was last set to R.id.tv_logout_msg and the message reports that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
