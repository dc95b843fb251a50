/*
 * Wraps the views of layout_date_picker in one holder. inflate builds the layout and passes its
 * root to bind, which finds the cancel and complete TextViews and the month and year PickerViews
 * by id and hands them to the constructor. bind throws before constructing if any of the four is
 * absent, so a binding it returns has every field filled.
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
import com.tormelin.wheel.widget.PickerView;

/**
 * Interface to a desired View from the layout layout_date_picker.xml.
 */
public final class LayoutDatePickerBinding implements ViewBinding {
  /**
   * The root {@link LinearLayout} of layout_date_picker.xml.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final PickerView pickerMonth;

  @NonNull
  public final PickerView pickerYear;

  /**
   * Stores the views as given, with no checks; bind is the path that confirms each one exists
   * first.
   */
  public LayoutDatePickerBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull PickerView pickerMonth,
      @NonNull PickerView pickerYear) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params, and inflate returns the new root instead of
    // parent, which is the view bind expects; attaching happens by hand below.
    View root = inflater.inflate(R.layout.layout_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatePickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view, and
    // later ones go unchecked. If btn_complete is absent, the message ends with
    // <package>:id/btn_complete.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.picker_month;
      PickerView pickerMonth = ViewBindings.findChildViewById(rootView, id);
      if (pickerMonth == null) {
        break missingId;
      }

      id = R.id.picker_year;
      PickerView pickerYear = ViewBindings.findChildViewById(rootView, id);
      if (pickerYear == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type fails here with
      // ClassCastException.
      return new LayoutDatePickerBinding((LinearLayout) rootView, btnCancel, btnComplete,
          pickerMonth, pickerYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
