/*
 * Wraps a layout whose root is itself a TextView, so bind has no children to look up and only
 * casts the root. inflate loads the layout and hands its root to bind.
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

public final class LayoutSearchFilterFooterBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutSearchFilterFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFilterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFilterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView when attachToParent is true, and that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_search_filter_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFilterFooterBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure checked. A root that is not a
    // TextView throws ClassCastException on the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSearchFilterFooterBinding((TextView) rootView);
  }
}
