/*
 * Wraps a layout made of a single TextView: inflate loads it and bind casts the root, with no
 * child views to find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutSearchFilterViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutSearchFilterViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. The parent is attached afterwards through addView
    // only on request, and it must then be non-null.
    View root = inflater.inflate(R.layout.layout_search_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFilterViewBinding bind(@NonNull View rootView) {
    // A null root is rejected here. A root of the wrong type instead fails the TextView cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSearchFilterViewBinding((TextView) rootView);
  }
}
