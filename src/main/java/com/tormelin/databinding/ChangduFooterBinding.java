/*
 * Binds the changdu_footer layout, whose FrameLayout root has no required children, so the binding
 * holds only the root. bind performs no id lookups; it only rejects a null root and casts it.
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

public final class ChangduFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ChangduFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangduFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangduFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.changdu_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangduFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation, and the message names
    // the argument rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root fails here with ClassCastException.
    return new ChangduFooterBinding((FrameLayout) rootView);
  }
}
