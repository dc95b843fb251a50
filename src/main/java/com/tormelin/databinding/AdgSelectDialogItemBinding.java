/*
 * Gives typed access to the adg_select_dialog_item layout, whose root is a single TextView. bind
 * checks the root for null, casts it, and stores that one view both as rootView and as textAlias.
 * A root of another type throws ClassCastException.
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

public final class AdgSelectDialogItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same TextView as rootView.
   */
  @NonNull
  public final TextView textAlias;

  public AdgSelectDialogItemBinding(@NonNull TextView rootView, @NonNull TextView textAlias) {
    this.rootView = rootView;
    this.textAlias = textAlias;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdgSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdgSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no attach during inflation, the returned view is the TextView root. A later attach
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adg_select_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdgSelectDialogItemBinding bind(@NonNull View rootView) {
    // A null root is reported as NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children, so nothing is looked up by id and no missing-view error can occur.
    TextView textAlias = (TextView) rootView;

    return new AdgSelectDialogItemBinding((TextView) rootView, textAlias);
  }
}
