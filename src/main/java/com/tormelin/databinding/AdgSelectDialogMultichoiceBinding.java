/*
 * Gives typed access to the adg_select_dialog_multichoice layout, whose root is a single
 * CheckedTextView. inflate builds that one view and passes it to bind. bind rejects a null root,
 * casts it, and uses the same object for both rootView and checkedTextAlias. A root of another
 * type throws ClassCastException at the cast.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class AdgSelectDialogMultichoiceBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  /**
   * Refers to the same CheckedTextView as rootView, so setting the checked state through either
   * field affects one view.
   */
  @NonNull
  public final CheckedTextView checkedTextAlias;

  public AdgSelectDialogMultichoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkedTextAlias) {
    this.rootView = rootView;
    this.checkedTextAlias = checkedTextAlias;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdgSelectDialogMultichoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdgSelectDialogMultichoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false so that inflate returns the CheckedTextView itself.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adg_select_dialog_multichoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdgSelectDialogMultichoiceBinding bind(@NonNull View rootView) {
    // This null check runs before any cast, so a null root fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the only view in this layout.
    CheckedTextView checkedTextAlias = (CheckedTextView) rootView;

    return new AdgSelectDialogMultichoiceBinding((CheckedTextView) rootView, checkedTextAlias);
  }
}
