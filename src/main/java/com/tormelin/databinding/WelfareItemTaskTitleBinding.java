/*
 * Wraps the welfare_item_task_title layout, which has no child views with IDs, so the binding
 * holds only its ConstraintLayout root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class WelfareItemTaskTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WelfareItemTaskTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemTaskTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_item_task_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskTitleBinding bind(@NonNull View rootView) {
    // This check gives a NullPointerException that names rootView. There are no child lookups here
    // that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups are made. The only requirement is that the root is a ConstraintLayout, or this
    // cast throws ClassCastException.
    return new WelfareItemTaskTitleBinding((ConstraintLayout) rootView);
  }
}
