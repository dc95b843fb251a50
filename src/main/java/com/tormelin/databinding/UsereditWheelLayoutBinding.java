/*
 * Binds the useredit_wheel_layout layout to typed fields: two buttons, a LinearLayout panel and
 * two WheelView wheels. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each required child by id in a fixed order and returns a binding only when all
 * five are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class UsereditWheelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout cityWheelPanel;

  @NonNull
  public final WheelView cityWheel;

  @NonNull
  public final WheelView provinceWheel;

  /**
   * Holds the same view as rootLayout, since bind casts the one root view for both fields.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public UsereditWheelLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull LinearLayout cityWheelPanel,
      @NonNull WheelView cityWheel, @NonNull WheelView provinceWheel,
      @NonNull LinearLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.cityWheelPanel = cityWheelPanel;
    this.cityWheel = cityWheel;
    this.provinceWheel = provinceWheel;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsereditWheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsereditWheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's own root, not the
    // parent, while a non-null parent still supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.useredit_wheel_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the one-argument overload
      // passes false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsereditWheelLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cityWheelPanel;
      LinearLayout cityWheelPanel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheelPanel == null) {
        break missingId;
      }

      id = R.id.id_city;
      WheelView cityWheel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheel == null) {
        break missingId;
      }

      id = R.id.id_province;
      WheelView provinceWheel = ViewBindings.findChildViewById(rootView, id);
      if (provinceWheel == null) {
        break missingId;
      }

      LinearLayout rootContainer = (LinearLayout) rootView;

      // Runs only after all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new UsereditWheelLayoutBinding((LinearLayout) rootView, cancelButton, confirmButton,
          cityWheelPanel, cityWheel, provinceWheel, rootContainer);
    }
    // Example: if btn_cancel exists but btn_confirm does not, the break leaves id at
    // R.id.btn_confirm, whose full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
