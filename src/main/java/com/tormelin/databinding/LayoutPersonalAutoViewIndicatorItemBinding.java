/*
 * Binds the layout_personal_auto_view_indicator_item layout, whose root is a FrameLayout with no
 * child lookups. bind casts the given view and stores it twice, as rootView and as container.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutPersonalAutoViewIndicatorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout container;

  public LayoutPersonalAutoViewIndicatorItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalAutoViewIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalAutoViewIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_personal_auto_view_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalAutoViewIndicatorItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of a cast or lookup error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here. A root that is not a FrameLayout throws ClassCastException on
    // this cast.
    FrameLayout container = (FrameLayout) rootView;

    return new LayoutPersonalAutoViewIndicatorItemBinding((FrameLayout) rootView, container);
  }
}
