/*
 * Gathers the six views of layout_error under its ConstraintLayout root: two Buttons, three
 * TextViews and an ImageView. inflate creates the layout and calls bind, which finds bt_net_check,
 * hint1, hint11, hint2, reloadbtn and wifi in that order. The first missing id ends the search and
 * is reported in a NullPointerException, so a returned binding has all six.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Interface to a desired View from the layout layout_error.xml.
 */
public final class LayoutErrorBinding implements ViewBinding {
  /**
   * The root {@link androidx.constraintlayout.widget.ConstraintLayout} of layout_error.xml.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button btNetCheck;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint11;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final ImageView wifi;

  /**
   * hint1, hint11 and hint2 are all TextView and the two buttons are both Button, so the compiler
   * cannot catch them being passed in the wrong order.
   */
  public LayoutErrorBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button btNetCheck,
      @NonNull TextView hint1, @NonNull TextView hint11, @NonNull TextView hint2,
      @NonNull Button reloadBtn, @NonNull ImageView wifi) {
    this.rootLayout = rootLayout;
    this.btNetCheck = btNetCheck;
    this.hint1 = hint1;
    this.hint11 = hint11;
    this.hint2 = hint2;
    this.reloadBtn = reloadBtn;
    this.wifi = wifi;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the inflated root; parent, if given, only shapes its
    // layout params until addView runs.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Setting id before every lookup means the break leaves the failing id in place. If hint11 is
    // absent, the message names <package>:id/hint11, and hint2, reloadbtn and wifi are not
    // searched.
    missingId: {
      id = R.id.bt_net_check;
      Button btNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (btNetCheck == null) {
        break missingId;
      }

      id = R.id.hint1;
      TextView hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint11;
      TextView hint11 = ViewBindings.findChildViewById(rootView, id);
      if (hint11 == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      // The resource id is spelled reloadbtn while the field is reloadBtn; the local keeps the
      // id's spelling and is passed into the reloadBtn slot.
      id = R.id.reloadbtn;
      Button reloadbtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadbtn == null) {
        break missingId;
      }

      id = R.id.wifi;
      ImageView wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; bind takes any View, so another type fails at this
      // cast.
      return new LayoutErrorBinding((ConstraintLayout) rootView, btNetCheck, hint1, hint11, hint2,
          reloadbtn, wifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
