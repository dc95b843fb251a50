/*
 * Binds small_waiting_layout, whose root is a KeyEventDispatchWrapper holding a ProgressBar with
 * ID progressBar. Both inflate overloads end in bind, which finds the progress bar and casts the
 * root to KeyEventDispatchWrapper.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.KeyEventDispatchWrapper;
import com.tormelin.frame.R;

public final class SmallWaitingLayoutBinding implements ViewBinding {
  @NonNull
  public final KeyEventDispatchWrapper rootView;

  @NonNull
  public final ProgressBar progressBar;

  public SmallWaitingLayoutBinding(@NonNull KeyEventDispatchWrapper rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public KeyEventDispatchWrapper getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallWaitingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallWaitingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind needs
    // for its cast. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.small_waiting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallWaitingLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException when the view passed to bind has a different root type, even
    // though the progress bar was found.
    return new SmallWaitingLayoutBinding((KeyEventDispatchWrapper) rootView, progressBar);
  }
}
