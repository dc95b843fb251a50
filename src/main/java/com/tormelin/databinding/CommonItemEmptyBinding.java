/*
 * Binds R.layout.common_item_empty, a FrameLayout root with one TextView found under the ID tv.
 * inflate inflates the layout and calls bind. bind reuses the root as emptyRoot and looks up only
 * the text, failing with a NullPointerException that names tv if it is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class CommonItemEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; no child lookup produces it.
   */
  @NonNull
  public final FrameLayout emptyRoot;

  @NonNull
  public final TextView emptyText;

  public CommonItemEmptyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout emptyRoot,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyRoot = emptyRoot;
    this.emptyText = emptyText;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before id is set.
      FrameLayout emptyRoot = (FrameLayout) rootView;

      id = R.id.tv;
      // The view found under the ID tv is returned as a TextView, so a view of another class there
      // throws ClassCastException at this line.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new CommonItemEmptyBinding((FrameLayout) rootView, emptyRoot, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
