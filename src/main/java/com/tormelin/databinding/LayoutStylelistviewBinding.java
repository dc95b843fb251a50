/*
 * Binds a layout whose root is itself a StyleListView, so no child lookups are needed. rootView
 * and listView are the same object, both produced by casting the inflated view, so either field
 * reaches the list.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleListView;

public final class LayoutStylelistviewBinding implements ViewBinding {
  @NonNull
  public final StyleListView rootView;

  @NonNull
  public final StyleListView listView;

  public LayoutStylelistviewBinding(@NonNull StyleListView rootView,
      @NonNull StyleListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public StyleListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStylelistviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStylelistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_stylelistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStylelistviewBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the missing-id path, because there are no children to
    // look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given to bind is not a StyleListView.
    StyleListView listView = (StyleListView) rootView;

    return new LayoutStylelistviewBinding((StyleListView) rootView, listView);
  }
}
