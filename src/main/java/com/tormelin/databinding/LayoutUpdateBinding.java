/*
 * Holds typed references to the views of the update layout, whose outermost view is a FrameLayout.
 * inflate builds R.layout.layout_update and passes its root to bind; bind can also be called on an
 * existing tree. bind looks up six children in a fixed order and throws at the first one missing.
 * A finished instance therefore has every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * rootView and root are different views: rootView is the outer FrameLayout, and root is a
 * ConstraintLayout found by id somewhere below it.
 */
public final class LayoutUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView detail;

  /**
   * Looked up as R.id.root among the FrameLayout's descendants. It is not the view returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView verTip;

  public LayoutUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView btnUpdate,
      @NonNull TextView detail, @NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull TextView tvSkip, @NonNull TextView verTip) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.detail = detail;
    this.root = root;
    this.title = title;
    this.tvSkip = tvSkip;
    this.verTip = verTip;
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
  public static LayoutUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated FrameLayout, not the root field. attachToRoot is always
    // false, and when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the exception below with id still set to that view's id. For
    // example, a tree lacking only tv_skip fails with a message naming tv_skip.
    missingId: {
      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.root;
      // A view with id root that is not a ConstraintLayout fails here with ClassCastException, not
      // the missing-view exception.
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.ver_tip;
      TextView verTip = ViewBindings.findChildViewById(rootView, id);
      if (verTip == null) {
        break missingId;
      }

      return new LayoutUpdateBinding((FrameLayout) rootView, btnUpdate, detail, root, title, tvSkip,
          verTip);
    }
    // getResourceName converts the numeric id to its resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
