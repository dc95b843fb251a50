/*
 * Binds the switch-account layout: a navigation bar, a privacy policy text view, and an included
 * login-type section that is exposed as its own nested binding object. inflate creates the tree
 * from R.layout.activity_switch_account and passes the root to bind. bind resolves the include
 * first, then the two views, and throws a NullPointerException naming the first id not found.
 * getRoot and getRootLayout both return the root LinearLayout.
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
import com.tormelin.common.view.NavigationBar;

public final class ActivitySwitchAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as a binding rather than a view. Its views come from the same tree as this object's,
   * through the included layout's root.
   */
  @NonNull
  public final LayoutSwitchAccountLoginTypeBinding layoutSwitchAccountLoginType;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView privacyPolicy;

  public ActivitySwitchAccountBinding(@NonNull LinearLayout rootLayout,
      @NonNull LayoutSwitchAccountLoginTypeBinding layoutSwitchAccountLoginType,
      @NonNull NavigationBar navigationBar, @NonNull TextView privacyPolicy) {
    this.rootLayout = rootLayout;
    this.layoutSwitchAccountLoginType = layoutSwitchAccountLoginType;
    this.navigationBar = navigationBar;
    this.privacyPolicy = privacyPolicy;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent and bind
    // would search the wrong view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layout_switch_account_login_type;
      View layoutSwitchAccountLoginType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchAccountLoginType == null) {
        break missingId;
      }
      // The include's root, found by the include's own id, is handed to that layout's bind. This
      // happens before the navigation bar lookup.
      LayoutSwitchAccountLoginTypeBinding binding_layoutSwitchAccountLoginType = LayoutSwitchAccountLoginTypeBinding.bind(layoutSwitchAccountLoginType);

      // This screen looks up navigation_bar, not the navigationBar id used by other bindings here.
      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      return new ActivitySwitchAccountBinding((LinearLayout) rootView,
          binding_layoutSwitchAccountLoginType, navigationBar, privacyPolicy);
    }
    // Reports the id that was set last before the break, as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
