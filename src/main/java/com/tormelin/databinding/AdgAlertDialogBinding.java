/*
 * Gives typed access to the adg_alert_dialog layout: an ILinearLayout root with title, icon,
 * message, scroll, custom-content, spacer and three-button panels. inflate builds the tree and
 * hands it to bind. bind looks up each child by id in a fixed order and stops at the first one
 * that is missing, throwing NullPointerException with that id's resource name. Callers receive
 * either a binding in which every field is filled, or no binding at all.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ILinearLayout;

public final class AdgAlertDialogBinding implements ViewBinding {
  /**
   * The root view; contentRoot below refers to this same object.
   */
  @NonNull
  public final ILinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout leftSpacer;

  @NonNull
  public final TextView message;

  /**
   * Not found by id: bind sets it by casting the root, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ILinearLayout contentRoot;

  @NonNull
  public final LinearLayout rightSpacer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView titleDivider;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * The argument order must match the call at the end of bind, where contentRoot sits between
   * message and rightSpacer.
   */
  public AdgAlertDialogBinding(@NonNull ILinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull View buttonDivider, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout contentPanel, @NonNull FrameLayout custom,
      @NonNull FrameLayout customPanel, @NonNull ImageView icon, @NonNull LinearLayout leftSpacer,
      @NonNull TextView message, @NonNull ILinearLayout contentRoot,
      @NonNull LinearLayout rightSpacer, @NonNull ScrollView scrollView,
      @NonNull ImageView titleDivider, @NonNull LinearLayout titleTemplate,
      @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonDivider = buttonDivider;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.icon = icon;
    this.leftSpacer = leftSpacer;
    this.message = message;
    this.contentRoot = contentRoot;
    this.rightSpacer = rightSpacer;
    this.scrollView = scrollView;
    this.titleDivider = titleDivider;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdgAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdgAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false, so inflate returns the layout root itself, and
    // bind runs against that root rather than the parent.
    View root = inflater.inflate(R.layout.adg_alert_dialog, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdgAlertDialogBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // Lookups run in this order, and the first miss is the one reported. For example, if both
      // button2 and icon are absent, the message names button2. Each id is set before its lookup
      // so that the break leaves it naming the missing view.
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.leftSpacer;
      LinearLayout leftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // No lookup or check happens here. id still holds R.id.message, but no break can follow
      // before rightSpacer's id replaces it. A root that is not an ILinearLayout throws
      // ClassCastException here, not the missing-view error.
      ILinearLayout contentRoot = (ILinearLayout) rootView;

      id = R.id.rightSpacer;
      LinearLayout rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      ImageView titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The id is title_template while the field is titleTemplate, so a missing view is reported
      // under the resource name title_template.
      id = R.id.title_template;
      LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Every child variable is non-null by this point, because each one was checked and breaks
      // out of the block when null.
      return new AdgAlertDialogBinding((ILinearLayout) rootView, alertTitle, button1, button2,
          button3, buttonDivider, buttonPanel, contentPanel, custom, customPanel, icon, leftSpacer,
          message, contentRoot, rightSpacer, scrollView, titleDivider, titleTemplate, topPanel);
    }
    // getResourceName converts the saved int id into its name, such as the id of the first missing
    // button, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
