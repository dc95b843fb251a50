/*
 * Wraps layout_limit_card_free_with_ad_progress. The binding keeps only the ConstraintLayout root
 * and looks up no children, so bind just checks that the root is non-null and casts it. The
 * inflate overloads build the tree and pass its root to bind.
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

public final class LayoutLimitCardFreeWithAdProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutLimitCardFreeWithAdProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitCardFreeWithAdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is inflated unattached and
   * then added with addView.
   */
  @NonNull
  public static LayoutLimitCardFreeWithAdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_limit_card_free_with_ad_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitCardFreeWithAdProgressBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind makes. A null root throws
    // NullPointerException with message rootView instead of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new LayoutLimitCardFreeWithAdProgressBinding((ConstraintLayout) rootView);
  }
}
