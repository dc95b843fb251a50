/*
 * Binds the app config dialog layout to typed fields: a FrameLayout root with a spinner, two
 * buttons, a close ImageView and two switches. inflate produces the layout and passes its root to
 * bind. bind looks up all six children and builds the binding, or throws naming the first id it
 * could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogAppConfigBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatSpinner asEnv;

  @NonNull
  public final AppCompatButton btRecover;

  @NonNull
  public final AppCompatButton btSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwitchCompat scBall;

  @NonNull
  public final SwitchCompat scRetry;

  public DialogAppConfigBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatSpinner asEnv, @NonNull AppCompatButton btRecover,
      @NonNull AppCompatButton btSwitch, @NonNull ImageView ivClose,
      @NonNull SwitchCompat scBall, @NonNull SwitchCompat scRetry) {
    this.rootLayout = rootLayout;
    this.asEnv = asEnv;
    this.btRecover = btRecover;
    this.btSwitch = btSwitch;
    this.ivClose = ivClose;
    this.scBall = scBall;
    this.scRetry = scRetry;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. Attaching is then done
    // explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppConfigBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // There are six lookups in field order. For example, if sc_ball is missing, the four lookups
    // before it succeed, sc_retry is never checked, and the message names sc_ball.
    missingId: {
      id = R.id.as_env;
      AppCompatSpinner asEnv = ViewBindings.findChildViewById(rootView, id);
      if (asEnv == null) {
        break missingId;
      }

      id = R.id.bt_recover;
      AppCompatButton btRecover = ViewBindings.findChildViewById(rootView, id);
      if (btRecover == null) {
        break missingId;
      }

      id = R.id.bt_switch;
      AppCompatButton btSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btSwitch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sc_ball;
      SwitchCompat scBall = ViewBindings.findChildViewById(rootView, id);
      if (scBall == null) {
        break missingId;
      }

      id = R.id.sc_retry;
      SwitchCompat scRetry = ViewBindings.findChildViewById(rootView, id);
      if (scRetry == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order.
      return new DialogAppConfigBinding((FrameLayout) rootView, asEnv, btRecover, btSwitch, ivClose,
          scBall, scRetry);
    }
    // The message uses the full resource name of the id left in place by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
