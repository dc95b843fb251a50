/*
 * Binds a linear-layout pane with labels at both ends, a speed text and a progress text. Unlike
 * the other fields, speedRow is not looked up: it is the root itself, so the binding holds the
 * same LinearLayout twice. bind checks the two labels, casts the root, then checks the remaining
 * two texts before building the binding; any missing id ends in a NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutSpeedPaneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelRapid;

  @NonNull
  public final TextView labelSlow;

  /**
   * Always the same object as rootView, so changes made through either reference affect the one
   * view.
   */
  @NonNull
  public final LinearLayout speedRow;

  /**
   * Looked up under id speed_, whose name differs from the field's.
   */
  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView textProgress;

  public LayoutSpeedPaneBinding(@NonNull LinearLayout rootView, @NonNull TextView labelRapid,
      @NonNull TextView labelSlow, @NonNull LinearLayout speedRow, @NonNull TextView speed,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.labelRapid = labelRapid;
    this.labelSlow = labelSlow;
    this.speedRow = speedRow;
    this.speed = speed;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeedPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_speed_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeedPaneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_rapid;
      TextView labelRapid = ViewBindings.findChildViewById(rootView, id);
      if (labelRapid == null) {
        break missingId;
      }

      id = R.id.label_slow;
      TextView labelSlow = ViewBindings.findChildViewById(rootView, id);
      if (labelSlow == null) {
        break missingId;
      }

      // The root layout itself is the speed row.
      LinearLayout speedRow = (LinearLayout) rootView;

      // Because the root cast sits between lookups, a root that is not a LinearLayout throws
      // ClassCastException only when both labels were found, and before speed_ or text_progress
      // are checked.
      id = R.id.speed_;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      // speedRow is passed both as the root and as the row field, so getRoot, getRootLayout and
      // speedRow all return the one view.
      return new LayoutSpeedPaneBinding(speedRow, labelRapid, labelSlow, speedRow,
          speed, textProgress);
    }
    // If label_slow is missing, id still holds R.id.label_slow here, so the message names that
    // entry even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
