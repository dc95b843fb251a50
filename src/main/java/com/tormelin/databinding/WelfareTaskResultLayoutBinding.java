/*
 * Wraps the welfare_task_result_layout root and binds no child views, so the binding holds only
 * the ConstraintLayout. Inflate inflates the layout and passes the root to bind, which needs no id
 * lookups.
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

public final class WelfareTaskResultLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public WelfareTaskResultLayoutBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WelfareTaskResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_task_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true the root is added to parent after inflation, which requires parent
    // to be non-null.
    return bind(root);
  }

  @NonNull
  public static WelfareTaskResultLayoutBinding bind(@NonNull View rootView) {
    // With no child ids to look up there is no missing-id message to build, so a null root is
    // rejected with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new WelfareTaskResultLayoutBinding((ConstraintLayout) rootView);
  }
}
