/*
 * Binds layout_eye under its RelativeLayout root: one ImageView button, two more ImageViews, three
 * LinearLayouts, and eyeLayout, which is the root itself. inflate builds the layout and hands its
 * root to bind. bind searches six ids in a fixed order, with no search for eyeLayout, and throws
 * on the first id that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Interface to a desired View from the layout layout_eye.xml.
 */
public final class LayoutEyeBinding implements ViewBinding {
  /**
   * The root {@link RelativeLayout} of layout_eye.xml.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnListenGoto;

  /**
   * Refers to the same RelativeLayout as rootLayout, since bind passes rootView for both.
   */
  @NonNull
  public final RelativeLayout eyeLayout;

  @NonNull
  public final ImageView imgEye1;

  @NonNull
  public final ImageView imgEye2;

  @NonNull
  public final LinearLayout panelHite;

  @NonNull
  public final LinearLayout panelListenGoto;

  @NonNull
  public final LinearLayout toLine;

  /**
   * Stores arguments as is. bind passes the root for both rootLayout and eyeLayout, and direct
   * callers get no check that the other views belong to it.
   */
  public LayoutEyeBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView btnListenGoto,
      @NonNull RelativeLayout eyeLayout, @NonNull ImageView imgEye1, @NonNull ImageView imgEye2,
      @NonNull LinearLayout panelHite, @NonNull LinearLayout panelListenGoto,
      @NonNull LinearLayout toLine) {
    this.rootLayout = rootLayout;
    this.btnListenGoto = btnListenGoto;
    this.eyeLayout = eyeLayout;
    this.imgEye1 = imgEye1;
    this.imgEye2 = imgEye2;
    this.panelHite = panelHite;
    this.panelListenGoto = panelListenGoto;
    this.toLine = toLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutEyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated root instead of parent because attach is false; addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_eye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEyeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed. If
    // panel_hite is missing, the message ends with <package>:id/panel_hite and the last two ids
    // are never searched.
    missingId: {
      id = R.id.btn_listen_goto;
      ImageView btnListenGoto = ViewBindings.findChildViewById(rootView, id);
      if (btnListenGoto == null) {
        break missingId;
      }

      // The root is taken as eyeLayout without any lookup, so this step never breaks out and id is
      // left unchanged. A root that is not a RelativeLayout fails here with ClassCastException,
      // before img_eye_1 is searched.
      RelativeLayout eyeLayout = (RelativeLayout) rootView;

      id = R.id.img_eye_1;
      ImageView imgEye1 = ViewBindings.findChildViewById(rootView, id);
      if (imgEye1 == null) {
        break missingId;
      }

      id = R.id.img_eye_2;
      ImageView imgEye2 = ViewBindings.findChildViewById(rootView, id);
      if (imgEye2 == null) {
        break missingId;
      }

      id = R.id.panel_hite;
      LinearLayout panelHite = ViewBindings.findChildViewById(rootView, id);
      if (panelHite == null) {
        break missingId;
      }

      id = R.id.panel_listen_goto;
      LinearLayout panelListenGoto = ViewBindings.findChildViewById(rootView, id);
      if (panelListenGoto == null) {
        break missingId;
      }

      id = R.id.to_line;
      LinearLayout toLine = ViewBindings.findChildViewById(rootView, id);
      if (toLine == null) {
        break missingId;
      }

      return new LayoutEyeBinding((RelativeLayout) rootView, btnListenGoto, eyeLayout, imgEye1,
          imgEye2, panelHite, panelListenGoto, toLine);
    }
    // The numeric id is turned into its resource name for the message; only the first missing view
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
