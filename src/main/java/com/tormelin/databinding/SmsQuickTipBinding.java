/*
 * Binds the sms_quick_tip layout, whose root must be a FrameLayout, to its two required children.
 * The inflate methods inflate the layout detached, optionally add it to a parent, and then call
 * bind. bind either returns a binding holding the root and both children or throws a
 * NullPointerException naming the missing ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmsQuickTipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView text;

  public SmsQuickTipBinding(@NonNull FrameLayout rootView, @NonNull View redDot,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsQuickTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsQuickTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sms_quick_tip, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsQuickTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field redDot is bound from the ID red.
      id = R.id.red;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // bind accepts any View, but this cast makes a root that is not a FrameLayout fail with
      // ClassCastException.
      return new SmsQuickTipBinding((FrameLayout) rootView, redDot, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
