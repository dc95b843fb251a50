/*
 * Binds the useredit_wheel_time layout to typed fields: day, month and year WheelView wheels, a
 * cancel and a confirm button, and a LinearLayout panel. inflate creates the tree from the layout
 * and passes its root to bind. bind checks the six required children in a fixed order and returns
 * a filled binding, or throws a NullPointerException carrying the name of the first id it could
 * not find.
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

public final class UsereditWheelTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView yearWheel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout timeWheelPanel;

  /**
   * Same view as rootLayout; both come from casting the one root view in bind.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public UsereditWheelTimeBinding(@NonNull LinearLayout rootLayout, @NonNull WheelView dayWheel,
      @NonNull WheelView monthWheel, @NonNull WheelView yearWheel, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull LinearLayout timeWheelPanel,
      @NonNull LinearLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.timeWheelPanel = timeWheelPanel;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsereditWheelTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsereditWheelTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.useredit_wheel_time, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException, so
      // callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsereditWheelTimeBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out past the return to the throw, leaving id at
    // the failed lookup's value.
    missingId: {
      id = R.id.id_day;
      // The result is cast to WheelView on assignment, so a view with this id but of another class
      // throws ClassCastException rather than reaching the missing-id path.
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.id_month;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.id_year;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      id = R.id.time_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.time_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.timeWheelPanel;
      LinearLayout timeWheelPanel = ViewBindings.findChildViewById(rootView, id);
      if (timeWheelPanel == null) {
        break missingId;
      }

      LinearLayout rootContainer = (LinearLayout) rootView;

      // Reached only when all six lookups succeeded; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new UsereditWheelTimeBinding((LinearLayout) rootView, dayWheel, monthWheel, yearWheel,
          cancelButton, confirmButton, timeWheelPanel, rootContainer);
    }
    // Order decides the message: if id_month and time_cancel are both absent, the break at
    // id_month fires first and only its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
