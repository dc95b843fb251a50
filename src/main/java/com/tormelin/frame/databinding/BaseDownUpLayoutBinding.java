/*
 * Wraps the base_down_up_layout resource by inflating it or adopting an already inflated view,
 * then holds typed references to its FrameLayout root and to the child with ID main_layout. Both
 * inflate overloads end in bind, which does all lookup and casting, so bind is the one place that
 * fails when the view tree does not match.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.frame.R;

public final class BaseDownUpLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the same object as rootView: bind assigns the root itself here rather than looking up
   * a separate child.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout mainLayout;

  public BaseDownUpLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout mainLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mainLayout = mainLayout;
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
  public static BaseDownUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDownUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching.
    // The attach happens next, and attachToParent true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.base_down_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDownUpLayoutBinding bind(@NonNull View rootView) {
    @SuppressWarnings("UnnecessaryLocalVariable")
    FrameLayout contentLayout = (FrameLayout) rootView;

    int id = R.id.main_layout;
    FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
    if (mainLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    return new BaseDownUpLayoutBinding((FrameLayout) rootView, contentLayout, mainLayout);
  }
}
