/*
 * Binds the terms screen's outer layout: a FrameLayout root holding one AsyncViewStub. Both
 * inflate overloads end in bind. bind requires the stub's id to be found below the root and
 * otherwise throws a NullPointerException with that id's resource name.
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

public final class ActTermsLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AsyncViewStub termsStub;

  public ActTermsLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull AsyncViewStub termsStub) {
    this.rootLayout = rootLayout;
    this.termsStub = termsStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ActTermsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTermsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the layout root, not the parent, as the
    // value passed to bind.
    View root = inflater.inflate(R.layout.act_terms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTermsLayoutBinding bind(@NonNull View rootView) {
    // The id is stored first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.terms_stub;
      AsyncViewStub termsStub = ViewBindings.findChildViewById(rootView, id);
      if (termsStub == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the stub has been found.
      return new ActTermsLayoutBinding((FrameLayout) rootView, termsStub);
    }
    // Only one id is checked, so a failure here always names terms_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
