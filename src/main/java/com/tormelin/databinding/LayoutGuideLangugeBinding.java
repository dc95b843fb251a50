/*
 * Binds R.layout.layout_guide_languge, a FrameLayout root with one ImageView. Both inflate
 * overloads create the view and delegate to bind, which looks up guide and either returns the
 * binding or throws a NullPointerException naming the missing id.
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

public final class LayoutGuideLangugeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView guide;

  public LayoutGuideLangugeBinding(@NonNull FrameLayout rootView, @NonNull ImageView guide) {
    this.rootView = rootView;
    this.guide = guide;
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideLangugeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither parented nor attached here, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideLangugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_guide_languge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideLangugeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, the only possible missing-view error is for guide.
      id = R.id.guide;
      ImageView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // A layout root that is not a FrameLayout fails at this cast with a ClassCastException.
      return new LayoutGuideLangugeBinding((FrameLayout) rootView, guide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
