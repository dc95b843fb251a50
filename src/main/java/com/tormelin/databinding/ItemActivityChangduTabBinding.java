/*
 * Binds the item_activity_changdu_tab layout, a FrameLayout root holding one icon ImageView.
 * inflate builds the tree and hands it to bind. bind checks the single child directly, so it needs
 * no labelled block.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemActivityChangduTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  public ItemActivityChangduTabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityChangduTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityChangduTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root, not the parent, is returned.
    View root = inflater.inflate(R.layout.item_activity_changdu_tab, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityChangduTabBinding bind(@NonNull View rootView) {
    // With only one view to find, the missing id is known and the error is built inline with the
    // same message form as the other bindings.
    ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (iconView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.icon)));
    }

    // The cast requires the layout root to be a FrameLayout.
    return new ItemActivityChangduTabBinding((FrameLayout) rootView, iconView);
  }
}
