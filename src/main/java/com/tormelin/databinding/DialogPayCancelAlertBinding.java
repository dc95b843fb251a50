/*
 * Binds the dialog_pay_cancel_alert layout: a FrameLayout root holding a LinearLayout bg, two
 * TextViews exit and stay, and an ImageView imgUrlTop. inflate builds the tree and hands it to
 * bind. bind resolves the four ids in order and throws NullPointerException with the resource name
 * of the first one it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogPayCancelAlertBinding implements ViewBinding {
  /**
   * The inflated top-level view; getRootView and getRoot both return this one object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView exit;

  @NonNull
  public final ImageView imgUrlTop;

  @NonNull
  public final TextView stay;

  public DialogPayCancelAlertBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView exit, @NonNull ImageView imgUrlTop, @NonNull TextView stay) {
    this.rootView = rootView;
    this.bg = bg;
    this.exit = exit;
    this.imgUrlTop = imgUrlTop;
    this.stay = stay;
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
  public static DialogPayCancelAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // The detached form: no parent supplies LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCancelAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams during inflation; attaching is the addView step below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pay_cancel_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayCancelAlertBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the failure branch reports the right view; for example,
    // if only stay is absent, the first three lookups succeed and id ends as R.id.stay.
    int id;
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.imgUrlTop;
      ImageView imgUrlTop = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlTop == null) {
        break missingId;
      }

      id = R.id.stay;
      TextView stay = ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogPayCancelAlertBinding((FrameLayout) rootView, bg, exit, imgUrlTop, stay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
