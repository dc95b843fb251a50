/*
 * Gives typed access to the four children of the popup_person_menu layout: two TextViews and two
 * ImageViews under a ConstraintLayout root. The inflate overloads create the tree and delegate to
 * bind. bind checks the ids in a fixed order and either builds the binding or throws with the name
 * of the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PopupPersonMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView blackBtn;

  @NonNull
  public final ImageView blackIcon;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final ImageView reportIcon;

  public PopupPersonMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blackBtn,
      @NonNull ImageView blackIcon, @NonNull TextView reportBtn, @NonNull ImageView reportIcon) {
    this.rootView = rootView;
    this.blackBtn = blackBtn;
    this.blackIcon = blackIcon;
    this.reportBtn = reportBtn;
    this.reportIcon = reportIcon;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same instance as getRoot, typed as ConstraintLayout for callers that need its layout API.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPersonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPersonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false here, so a caller passing attachToParent true must also pass a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_person_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPersonMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run black_btn, black_icon, report_btn, report_icon; that order decides which
      // id the error names when several are absent.
      id = R.id.black_btn;
      TextView blackBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackBtn == null) {
        break missingId;
      }

      id = R.id.black_icon;
      ImageView blackIcon = ViewBindings.findChildViewById(rootView, id);
      if (blackIcon == null) {
        break missingId;
      }

      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new PopupPersonMenuBinding((ConstraintLayout) rootView, blackBtn, blackIcon, reportBtn,
          reportIcon);
    }
    // getResourceName gives a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
