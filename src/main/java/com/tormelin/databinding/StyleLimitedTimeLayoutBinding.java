/*
 * Binds the style_limited_time_layout layout, whose FrameLayout root holds a single RecyclerView.
 * inflate creates the root and passes it to bind. bind looks up the list and, if it is absent,
 * throws with its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleLimitedTimeLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView limitedList;

  /**
   * Nothing is checked here; bind is the path that checks that the list exists.
   */
  public StyleLimitedTimeLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView limitedList) {
    this.rootLayout = rootLayout;
    this.limitedList = limitedList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root that bind expects.
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.style_limited_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleLimitedTimeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With only one lookup, the only id the error can name is R.id.limited_list.
    missingId: {
      id = R.id.limited_list;
      RecyclerView limitedList = ViewBindings.findChildViewById(rootView, id);
      if (limitedList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new StyleLimitedTimeLayoutBinding((FrameLayout) rootView, limitedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
