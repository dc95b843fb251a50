/*
 * Binds the present_wheel_layout tree: a complete Button, a WheelView and its panel under a
 * LinearLayout root. inflate builds the tree and calls bind, which looks up three children and
 * then reuses the root for rootCopy. A missing child produces a NullPointerException that names
 * its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.WheelView;

public final class PresentWheelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final WheelView presentWheel;

  @NonNull
  public final LinearLayout presentWheelPanel;

  /**
   * rootCopy refers to the very same LinearLayout object as rootView, not a duplicate; changes
   * made through either affect one view.
   */
  @NonNull
  public final LinearLayout rootCopy;

  public PresentWheelLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnComplete,
      @NonNull WheelView presentWheel, @NonNull LinearLayout presentWheelPanel,
      @NonNull LinearLayout rootCopy) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.presentWheel = presentWheel;
    this.presentWheelPanel = presentWheelPanel;
    this.rootCopy = rootCopy;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentWheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentWheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a parent only supplies layout parameters; passing attachToParent true
    // also requires a non-null parent.
    View root = inflater.inflate(R.layout.present_wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentWheelLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.present_wheel;
      // The assignment casts to WheelView, so a different view class under present_wheel throws
      // ClassCastException here.
      WheelView presentWheel = ViewBindings.findChildViewById(rootView, id);
      if (presentWheel == null) {
        break missingId;
      }

      id = R.id.presentWheelPanel;
      LinearLayout presentWheelPanel = ViewBindings.findChildViewById(rootView, id);
      if (presentWheelPanel == null) {
        break missingId;
      }

      // rootCopy needs no lookup and cannot be missing, because it is just the root cast. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootCopy = (LinearLayout) rootView;

      return new PresentWheelLayoutBinding((LinearLayout) rootView, btnComplete, presentWheel,
          presentWheelPanel, rootCopy);
    }
    // The message names only the first missing id in the order btn_complete, present_wheel,
    // presentWheelPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
