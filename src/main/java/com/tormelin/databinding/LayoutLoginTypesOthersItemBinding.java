/*
 * Binds layout_login_types_others_item: a FrameLayout root with a required image iv_item and a
 * required text tv_last_time. inflate builds the tree, and bind fetches the two children in that
 * order. It throws NullPointerException with the resource name of the first one missing. The
 * resulting object exposes both children as final fields alongside the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutLoginTypesOthersItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvLastTime;

  public LayoutLoginTypesOthersItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivItem, @NonNull TextView tvLastTime) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvLastTime = tvLastTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginTypesOthersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. This method adds the root to the parent itself when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static LayoutLoginTypesOthersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_types_others_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a tree missing only tv_last_time passes the iv_item check, then breaks out with id
   * still set to tv_last_time, so the message names that view.
   */
  @NonNull
  public static LayoutLoginTypesOthersItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new LayoutLoginTypesOthersItemBinding((FrameLayout) rootView, ivItem, tvLastTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
