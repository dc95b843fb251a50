/*
 * Gives typed access to the session_user_register layout. Both inflate overloads inflate it and
 * hand the root to bind, which finds eight child views by id in order, from confirm_pwd to
 * user_protocol, and throws on the first one absent. On success bind casts the root to
 * LinearLayout and passes it with the eight children to the constructor, which only stores them
 * for the lifetime of the object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class SessionUserRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText confirmPwd;

  @NonNull
  public final EditText inputPwd;

  /**
   * Declared as a plain TextView here, unlike the AutoCompleteTextView field of the same name in
   * SessionUserLoginBinding, so input_user in this layout only has to be some TextView.
   */
  @NonNull
  public final TextView inputUser;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView register;

  @NonNull
  public final View userDivider;

  @NonNull
  public final TextView userPrivacy;

  @NonNull
  public final TextView userProtocol;

  public SessionUserRegisterBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText confirmPwd, @NonNull EditText inputPwd, @NonNull TextView inputUser,
      @NonNull NavigationBar navigationBar, @NonNull TextView register,
      @NonNull View userDivider, @NonNull TextView userPrivacy, @NonNull TextView userProtocol) {
    this.rootLayout = rootLayout;
    this.confirmPwd = confirmPwd;
    this.inputPwd = inputPwd;
    this.inputUser = inputUser;
    this.navigationBar = navigationBar;
    this.register = register;
    this.userDivider = userDivider;
    this.userPrivacy = userPrivacy;
    this.userProtocol = userProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionUserRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionUserRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, while a non-null
    // parent still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.session_user_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionUserRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A break leaves id holding the lookup that failed. If confirm_pwd and input_pwd are found but
    // input_user is not, the exception names input_user and the five lookups after it never run.
    missingId: {
      id = R.id.confirm_pwd;
      EditText confirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwd == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.input_user;
      TextView inputUser = ViewBindings.findChildViewById(rootView, id);
      if (inputUser == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.user_divider;
      View userDivider = ViewBindings.findChildViewById(rootView, id);
      if (userDivider == null) {
        break missingId;
      }

      id = R.id.user_privacy;
      TextView userPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacy == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      TextView userProtocol = ViewBindings.findChildViewById(rootView, id);
      if (userProtocol == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new SessionUserRegisterBinding((LinearLayout) rootView, confirmPwd, inputPwd,
          inputUser, navigationBar, register, userDivider, userPrivacy, userProtocol);
    }
    // The resource name, not the raw integer, goes into the message so the missing entry can be
    // read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
