/*
 * Gives typed access to the adg_select_dialog layout, whose root is itself a RecycleListView. No
 * child lookup happens: bind casts the root and stores it twice, once as the root and once as
 * listAlias. So the only failures are a null root, which throws NullPointerException, or a root of
 * another type, which throws ClassCastException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;
import com.tormelin.common.widget.dialog.AlertController.RecycleListView;

public final class AdgSelectDialogBinding implements ViewBinding {
  @NonNull
  public final RecycleListView rootView;

  /**
   * Always the same object as rootView, since bind fills both fields from one cast.
   */
  @NonNull
  public final RecycleListView listAlias;

  public AdgSelectDialogBinding(@NonNull RecycleListView rootView,
      @NonNull RecycleListView listAlias) {
    this.rootView = rootView;
    this.listAlias = listAlias;
  }

  @Override
  @NonNull
  public RecycleListView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdgSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdgSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the list itself. attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adg_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdgSelectDialogBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into NullPointerException with the message rootView,
    // instead of a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no child ids to search, so the root itself serves as the list.
    RecycleListView listAlias = (RecycleListView) rootView;

    return new AdgSelectDialogBinding((RecycleListView) rootView, listAlias);
  }
}
