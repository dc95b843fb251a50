/*
 * Binds the unbind_account_dialog_view layout, a LinearLayout root with two required ImageViews.
 * inflate creates the tree, optionally adds it to a parent, then calls bind. bind looks up icon
 * and then iv_unbind, and throws with the name of the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class UnbindAccountDialogViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivUnbind;

  /**
   * Both image parameters share a type, so swapping them compiles. bind passes them in field
   * order, icon first.
   */
  public UnbindAccountDialogViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivUnbind) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivUnbind = ivUnbind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static UnbindAccountDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnbindAccountDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's LinearLayout, not the
    // parent. The parent is only added to afterwards.
    View root = inflater.inflate(R.layout.unbind_account_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnbindAccountDialogViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // If icon is missing, the block exits before iv_unbind is searched for, so only one missing id
    // is ever reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_unbind;
      ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbind == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new UnbindAccountDialogViewBinding((LinearLayout) rootView, icon, ivUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
