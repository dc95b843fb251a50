/*
 * Holds typed references to the ConstraintLayout root of layout_arrow_message, its two arrow
 * images and its message text. Either inflate overload inflates the resource and delegates to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind looks each child
 * up by ID in the order arrow_down, arrow_top, message, and stops at the first one missing.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.frame.R;

public final class LayoutArrowMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowTop;

  @NonNull
  public final TextView message;

  public LayoutArrowMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowTop, @NonNull TextView message) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowTop = arrowTop;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArrowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArrowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is done
    // below by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_arrow_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowMessageBinding bind(@NonNull View rootView) {
    // One id variable is reused for each lookup, so the exception message names exactly the
    // resource not found. For example, a tree without arrow_top fails right after arrow_down
    // succeeds.
    int id = R.id.arrow_down;
    ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
    if (arrowDown == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.arrow_top;
    ImageView arrowTop = ViewBindings.findChildViewById(rootView, id);
    if (arrowTop == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.message;
    TextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
    // children were found.
    return new LayoutArrowMessageBinding((ConstraintLayout) rootView, arrowDown, arrowTop, message);
  }
}
