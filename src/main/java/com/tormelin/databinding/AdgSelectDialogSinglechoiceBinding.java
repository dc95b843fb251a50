/*
 * Gives typed access to the adg_select_dialog_singlechoice layout, whose root is a single
 * CheckedTextView. inflate builds that view and passes it to bind. bind rejects a null root, casts
 * it, and uses the one object for both rootView and checkedTextAlias. A root that is not a
 * CheckedTextView throws ClassCastException.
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

public final class AdgSelectDialogSinglechoiceBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  /**
   * The same CheckedTextView as rootView, filled by the single cast in bind.
   */
  @NonNull
  public final CheckedTextView checkedTextAlias;

  public AdgSelectDialogSinglechoiceBinding(@NonNull CheckedTextView rootView,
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
  public static AdgSelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdgSelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the CheckedTextView root that bind expects. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adg_select_dialog_singlechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdgSelectDialogSinglechoiceBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children, so the root itself is the checked text view and no missing-id
    // error can occur.
    CheckedTextView checkedTextAlias = (CheckedTextView) rootView;

    return new AdgSelectDialogSinglechoiceBinding((CheckedTextView) rootView, checkedTextAlias);
  }
}
