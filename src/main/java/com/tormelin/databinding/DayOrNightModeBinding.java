/*
 * Turns the day_or_night_mode layout into an object whose final fields hold its back button, title
 * text, top and middle rows and the scheme grid. Both inflate overloads build the tree and pass it
 * to bind. Bind finds each child by id and hands them to the constructor. Callers that already
 * have an inflated tree can call bind directly.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DayOrNightModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button daynightButtonBack;

  @NonNull
  public final TextView daynightTitleTextview;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final GridView scheme;

  public DayOrNightModeBinding(@NonNull LinearLayout rootView, @NonNull Button daynightButtonBack,
      @NonNull TextView daynightTitleTextview, @NonNull LinearLayout layoutMiddle,
      @NonNull LinearLayout layoutTop, @NonNull GridView scheme) {
    this.rootView = rootView;
    this.daynightButtonBack = daynightButtonBack;
    this.daynightTitleTextview = daynightTitleTextview;
    this.layoutMiddle = layoutMiddle;
    this.layoutTop = layoutTop;
    this.scheme = scheme;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout so callers need no cast.
   */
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
  public static DayOrNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayOrNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached; the check below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.day_or_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayOrNightModeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first absent
    // view in this order; with both layout_top and scheme missing, the message names layout_top.
    missingId: {
      id = R.id.daynight_button_back;
      Button daynightButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (daynightButtonBack == null) {
        break missingId;
      }

      id = R.id.daynight_title_textview;
      TextView daynightTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (daynightTitleTextview == null) {
        break missingId;
      }

      id = R.id.layout_middle;
      LinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.scheme;
      GridView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout ends in
      // ClassCastException.
      return new DayOrNightModeBinding((LinearLayout) rootView, daynightButtonBack,
          daynightTitleTextview, layoutMiddle, layoutTop, scheme);
    }
    // The numeric id becomes its resource name so the exception text says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
