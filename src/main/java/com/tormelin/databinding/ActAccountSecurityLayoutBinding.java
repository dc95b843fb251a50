/*
 * Binds a layout whose root is a FrameLayout and whose one required child is an AsyncViewStub
 * found by ID. inflate builds R.layout.act_account_security_layout and passes its root to bind,
 * which throws a NullPointerException naming the ID if the stub is not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActAccountSecurityLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub accountSecurityStub;

  public ActAccountSecurityLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub accountSecurityStub) {
    this.rootView = rootView;
    this.accountSecurityStub = accountSecurityStub;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAccountSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAccountSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; with attachToParent true the addView below attaches the root and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.act_account_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAccountSecurityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_security_stub;
      AsyncViewStub accountSecurityStub = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityStub == null) {
        break missingId;
      }

      // The root is cast only after the stub is found, so a root that is not a FrameLayout
      // surfaces here as ClassCastException.
      return new ActAccountSecurityLayoutBinding((FrameLayout) rootView, accountSecurityStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
