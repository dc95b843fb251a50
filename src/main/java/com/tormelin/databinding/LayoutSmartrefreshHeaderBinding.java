/*
 * Wraps a layout whose root is itself a ClassicsHeader from the SmartRefresh library, with no
 * child lookups at all. inflate creates the tree and bind just rejects null and casts the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;
import com.scwang.smart.refresh.header.ClassicsHeader;

public final class LayoutSmartrefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final ClassicsHeader rootView;

  public LayoutSmartrefreshHeaderBinding(@NonNull ClassicsHeader rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot but typed as ClassicsHeader, sparing callers a cast.
   */
  @NonNull
  public ClassicsHeader getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartrefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartrefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_smartrefresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartrefreshHeaderBinding bind(@NonNull View rootView) {
    // Since nothing is looked up, this is the only explicit failure path; the message holds the
    // parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new LayoutSmartrefreshHeaderBinding((ClassicsHeader) rootView);
  }
}
