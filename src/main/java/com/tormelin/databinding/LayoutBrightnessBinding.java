/*
 * Wraps one inflated brightness layout whose root is a LinearLayout, giving typed, final
 * references to its seek bar, four buttons, nested panels, two separator views and the percent
 * label. Callers either use an inflate overload or pass an already inflated root to bind, and both
 * paths end in bind, which resolves every id and then calls the constructor. The root view is
 * stored twice, as rootView and as panelBrightness, so those two fields always refer to the same
 * object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBrightnessBinding implements ViewBinding {
  /**
   * getRoot returns this field, and it holds the same LinearLayout as panelBrightness.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBar barBrightness;

  @NonNull
  public final Button btnBrightTouchChg;

  @NonNull
  public final Button btnMaxishBrightness;

  @NonNull
  public final Button btnMinishBrightness;

  @NonNull
  public final Button btnSystemBright;

  @NonNull
  public final LinearLayout panelBrightContent;

  @NonNull
  public final LinearLayout panelBrightOpeat;

  @NonNull
  public final LinearLayout panelBrightTouchChg;

  @NonNull
  public final LinearLayout panelBrightness;

  @NonNull
  public final LinearLayout panelMaxishBrightness;

  @NonNull
  public final LinearLayout panelMinishBrightness;

  @NonNull
  public final LinearLayout panelSystemBright;

  @NonNull
  public final View spLine;

  @NonNull
  public final View spLine2;

  @NonNull
  public final TextView txtPercent;

  public LayoutBrightnessBinding(@NonNull LinearLayout rootView, @NonNull SeekBar barBrightness,
      @NonNull Button btnBrightTouchChg, @NonNull Button btnMaxishBrightness,
      @NonNull Button btnMinishBrightness, @NonNull Button btnSystemBright,
      @NonNull LinearLayout panelBrightContent, @NonNull LinearLayout panelBrightOpeat,
      @NonNull LinearLayout panelBrightTouchChg, @NonNull LinearLayout panelBrightness,
      @NonNull LinearLayout panelMaxishBrightness,
      @NonNull LinearLayout panelMinishBrightness, @NonNull LinearLayout panelSystemBright,
      @NonNull View spLine, @NonNull View spLine2, @NonNull TextView txtPercent) {
    this.rootView = rootView;
    this.barBrightness = barBrightness;
    this.btnBrightTouchChg = btnBrightTouchChg;
    this.btnMaxishBrightness = btnMaxishBrightness;
    this.btnMinishBrightness = btnMinishBrightness;
    this.btnSystemBright = btnSystemBright;
    this.panelBrightContent = panelBrightContent;
    this.panelBrightOpeat = panelBrightOpeat;
    this.panelBrightTouchChg = panelBrightTouchChg;
    this.panelBrightness = panelBrightness;
    this.panelMaxishBrightness = panelMaxishBrightness;
    this.panelMinishBrightness = panelMinishBrightness;
    this.panelSystemBright = panelSystemBright;
    this.spLine = spLine;
    this.spLine2 = spLine2;
    this.txtPercent = txtPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it somewhere.
   */
  @NonNull
  public static LayoutBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root, which bind
    // needs; parent only supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_brightness, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrightnessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order and stop at the first null. For example, if both
    // btn_bright_touch_chg and txt_percent are absent, the block is left at btn_bright_touch_chg
    // and only that id is reported.
    missingId: {
      id = R.id.bar_brightness;
      // findChildViewById searches beneath rootView and casts to the declared type, so a view
      // found under this id but of another class throws ClassCastException instead of taking the
      // missing-view path.
      SeekBar barBrightness = ViewBindings.findChildViewById(rootView, id);
      if (barBrightness == null) {
        break missingId;
      }

      id = R.id.btn_bright_touch_chg;
      Button btnBrightTouchChg = ViewBindings.findChildViewById(rootView, id);
      if (btnBrightTouchChg == null) {
        break missingId;
      }

      id = R.id.btn_maxish_brightness;
      Button btnMaxishBrightness = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxishBrightness == null) {
        break missingId;
      }

      id = R.id.btn_minish_brightness;
      Button btnMinishBrightness = ViewBindings.findChildViewById(rootView, id);
      if (btnMinishBrightness == null) {
        break missingId;
      }

      id = R.id.btn_system_bright;
      Button btnSystemBright = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemBright == null) {
        break missingId;
      }

      id = R.id.panel_bright_content;
      LinearLayout panelBrightContent = ViewBindings.findChildViewById(rootView, id);
      if (panelBrightContent == null) {
        break missingId;
      }

      id = R.id.panel_bright_opeat;
      LinearLayout panelBrightOpeat = ViewBindings.findChildViewById(rootView, id);
      if (panelBrightOpeat == null) {
        break missingId;
      }

      id = R.id.panel_bright_touch_chg;
      LinearLayout panelBrightTouchChg = ViewBindings.findChildViewById(rootView, id);
      if (panelBrightTouchChg == null) {
        break missingId;
      }

      // The root is itself the panel_brightness view, so it is taken by cast instead of a child
      // lookup; a root that is not a LinearLayout throws ClassCastException here, before the
      // remaining ids are checked.
      LinearLayout panelBrightness = (LinearLayout) rootView;

      id = R.id.panel_maxish_brightness;
      LinearLayout panelMaxishBrightness = ViewBindings.findChildViewById(rootView, id);
      if (panelMaxishBrightness == null) {
        break missingId;
      }

      id = R.id.panel_minish_brightness;
      LinearLayout panelMinishBrightness = ViewBindings.findChildViewById(rootView, id);
      if (panelMinishBrightness == null) {
        break missingId;
      }

      id = R.id.panel_system_bright;
      LinearLayout panelSystemBright = ViewBindings.findChildViewById(rootView, id);
      if (panelSystemBright == null) {
        break missingId;
      }

      id = R.id.sp_line;
      View spLine = ViewBindings.findChildViewById(rootView, id);
      if (spLine == null) {
        break missingId;
      }

      id = R.id.sp_line2;
      View spLine2 = ViewBindings.findChildViewById(rootView, id);
      if (spLine2 == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the binding is null.
      return new LayoutBrightnessBinding(panelBrightness, barBrightness, btnBrightTouchChg,
          btnMaxishBrightness, btnMinishBrightness, btnSystemBright, panelBrightContent,
          panelBrightOpeat, panelBrightTouchChg, panelBrightness, panelMaxishBrightness,
          panelMinishBrightness, panelSystemBright, spLine, spLine2, txtPercent);
    }
    // Only reached via a break; getResourceName turns the recorded id into a name of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
