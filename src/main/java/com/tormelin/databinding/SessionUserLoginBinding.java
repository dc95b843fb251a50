/*
 * Gives typed access to the views of the session_user_login layout, so callers reach each widget
 * through a final field instead of looking it up themselves. Both inflate overloads inflate the
 * layout and pass its root to bind. bind finds all 23 child views by id in a fixed order, stops at
 * the first one that is absent, and throws with that id's resource name. When every lookup
 * succeeds, bind casts the root to LinearLayout and hands it with the children to the constructor,
 * which only stores them; nothing in the object changes afterwards.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class SessionUserLoginBinding implements ViewBinding {
  /**
   * Same object as the rootView given to bind, cast to LinearLayout, and the only view getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView avalidatePhoneLogin;

  @NonNull
  public final ImageView closeHistoryImg;

  @NonNull
  public final TextView history1;

  @NonNull
  public final TextView history2;

  @NonNull
  public final TextView history3;

  @NonNull
  public final EditText inputPwd;

  /**
   * Typed as AutoCompleteTextView, so the layout must declare input_user as that class or a
   * subclass; a plain TextView there makes bind fail with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final AutoCompleteTextView inputUser;

  @NonNull
  public final ImageView leftCircle;

  @NonNull
  public final ImageView leftLine;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView logoutTipTv;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView resetPassward;

  @NonNull
  public final ImageView rightCircle;

  @NonNull
  public final ImageView rightLine;

  @NonNull
  public final TextView show;

  @NonNull
  public final FrameLayout thirdLoginButton;

  @NonNull
  public final RelativeLayout thirdLoginTip;

  @NonNull
  public final View userDivider;

  @NonNull
  public final RelativeLayout userHistory;

  @NonNull
  public final TextView userPrivacy;

  @NonNull
  public final TextView userProtocol;

  /**
   * Stores each reference as given, with no null or type checks of its own; bind is the path that
   * guarantees every argument was found, so calling this directly leaves that duty to the caller.
   */
  public SessionUserLoginBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView avalidatePhoneLogin, @NonNull ImageView closeHistoryImg,
      @NonNull TextView history1, @NonNull TextView history2, @NonNull TextView history3,
      @NonNull EditText inputPwd, @NonNull AutoCompleteTextView inputUser,
      @NonNull ImageView leftCircle, @NonNull ImageView leftLine, @NonNull Button login,
      @NonNull TextView logoutTipTv, @NonNull LinearLayout mainLl, @NonNull NavigationBar navigationBar,
      @NonNull TextView resetPassward, @NonNull ImageView rightCircle, @NonNull ImageView rightLine,
      @NonNull TextView show, @NonNull FrameLayout thirdLoginButton,
      @NonNull RelativeLayout thirdLoginTip, @NonNull View userDivider,
      @NonNull RelativeLayout userHistory, @NonNull TextView userPrivacy,
      @NonNull TextView userProtocol) {
    this.rootLayout = rootLayout;
    this.avalidatePhoneLogin = avalidatePhoneLogin;
    this.closeHistoryImg = closeHistoryImg;
    this.history1 = history1;
    this.history2 = history2;
    this.history3 = history3;
    this.inputPwd = inputPwd;
    this.inputUser = inputUser;
    this.leftCircle = leftCircle;
    this.leftLine = leftLine;
    this.login = login;
    this.logoutTipTv = logoutTipTv;
    this.mainLl = mainLl;
    this.navigationBar = navigationBar;
    this.resetPassward = resetPassward;
    this.rightCircle = rightCircle;
    this.rightLine = rightLine;
    this.show = show;
    this.thirdLoginButton = thirdLoginButton;
    this.thirdLoginTip = thirdLoginTip;
    this.userDivider = userDivider;
    this.userHistory = userHistory;
    this.userPrivacy = userPrivacy;
    this.userProtocol = userProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout parameters on the layout's root
    // element have no parent to be generated from, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent; parent, when given, still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.session_user_login, parent, false);
    // Attaching happens by hand after inflation so the same root view can then be passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionUserLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the view that was
    // not found. For example, if avalidate_phone_login exists but close_history_img does not, the
    // block exits with id equal to R.id.close_history_img and none of the 21 later ids are looked
    // up.
    missingId: {
      id = R.id.avalidate_phone_login;
      // findChildViewById searches among rootView's children and their descendants, not rootView
      // itself, and returns null when nothing carries the id.
      TextView avalidatePhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (avalidatePhoneLogin == null) {
        break missingId;
      }

      id = R.id.close_history_img;
      ImageView closeHistoryImg = ViewBindings.findChildViewById(rootView, id);
      if (closeHistoryImg == null) {
        break missingId;
      }

      id = R.id.history_1;
      TextView history1 = ViewBindings.findChildViewById(rootView, id);
      if (history1 == null) {
        break missingId;
      }

      id = R.id.history_2;
      TextView history2 = ViewBindings.findChildViewById(rootView, id);
      if (history2 == null) {
        break missingId;
      }

      id = R.id.history_3;
      TextView history3 = ViewBindings.findChildViewById(rootView, id);
      if (history3 == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.input_user;
      AutoCompleteTextView inputUser = ViewBindings.findChildViewById(rootView, id);
      if (inputUser == null) {
        break missingId;
      }

      id = R.id.left_circle;
      ImageView leftCircle = ViewBindings.findChildViewById(rootView, id);
      if (leftCircle == null) {
        break missingId;
      }

      id = R.id.left_line;
      ImageView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logout_tip_tv;
      TextView logoutTipTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTipTv == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.reset_passward;
      TextView resetPassward = ViewBindings.findChildViewById(rootView, id);
      if (resetPassward == null) {
        break missingId;
      }

      id = R.id.right_circle;
      ImageView rightCircle = ViewBindings.findChildViewById(rootView, id);
      if (rightCircle == null) {
        break missingId;
      }

      id = R.id.right_line;
      ImageView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.third_login_button;
      FrameLayout thirdLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginButton == null) {
        break missingId;
      }

      id = R.id.third_login_tip;
      RelativeLayout thirdLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTip == null) {
        break missingId;
      }

      id = R.id.user_divider;
      View userDivider = ViewBindings.findChildViewById(rootView, id);
      if (userDivider == null) {
        break missingId;
      }

      id = R.id.user_history;
      RelativeLayout userHistory = ViewBindings.findChildViewById(rootView, id);
      if (userHistory == null) {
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

      // Reached only when all 23 lookups found a view; the cast throws ClassCastException if the
      // inflated or supplied root is not a LinearLayout.
      return new SessionUserLoginBinding((LinearLayout) rootView, avalidatePhoneLogin,
          closeHistoryImg, history1, history2, history3, inputPwd, inputUser, leftCircle, leftLine,
          login, logoutTipTv, mainLl, navigationBar, resetPassward, rightCircle, rightLine, show,
          thirdLoginButton, thirdLoginTip, userDivider, userHistory, userPrivacy, userProtocol);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the layout entry instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException for every missing view, whichever one it was; only the
    // message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
