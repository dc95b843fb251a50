/*
 * Wraps the simple advert dialog layout: a ConstraintLayout root holding two ImageViews, advert
 * and advert_close. inflate builds R.layout.simple_advert_dialog and passes the root to bind,
 * which looks up both views and fails with a NullPointerException naming the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SimpleAdvertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView advert;

  @NonNull
  public final ImageView advertClose;

  public SimpleAdvertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView advert,
      @NonNull ImageView advertClose) {
    this.rootView = rootView;
    this.advert = advert;
    this.advertClose = advertClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleAdvertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAdvertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument inflate passes, the root gets no layout params from
    // a parent.
    View root = inflater.inflate(R.layout.simple_advert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleAdvertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advert;
      ImageView advert = ViewBindings.findChildViewById(rootView, id);
      if (advert == null) {
        break missingId;
      }

      id = R.id.advert_close;
      ImageView advertClose = ViewBindings.findChildViewById(rootView, id);
      if (advertClose == null) {
        break missingId;
      }

      return new SimpleAdvertDialogBinding((ConstraintLayout) rootView, advert, advertClose);
    }
    // Example: a layout holding advert but not advert_close reaches here with id equal to
    // R.id.advert_close, so the exception message names advert_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
