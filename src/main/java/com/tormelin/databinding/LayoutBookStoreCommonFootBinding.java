/*
 * Binds layout_book_store_common_foot, a FrameLayout root with one TextView, into the moreText
 * field; inflate creates the tree and bind resolves it.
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

public final class LayoutBookStoreCommonFootBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView moreText;

  public LayoutBookStoreCommonFootBinding(@NonNull FrameLayout rootView,
      @NonNull TextView moreText) {
    this.rootView = rootView;
    this.moreText = moreText;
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
  public static LayoutBookStoreCommonFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreCommonFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent; attaching is done by addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_common_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreCommonFootBinding bind(@NonNull View rootView) {
    // The field moreText is resolved from R.id.more_tv. With a single lookup no labeled block is
    // needed, and the error message is built straight from that ID.
    TextView moreText = ViewBindings.findChildViewById(rootView, R.id.more_tv);
    if (moreText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.more_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout throws ClassCastException here even when more_tv was found.
    return new LayoutBookStoreCommonFootBinding((FrameLayout) rootView, moreText);
  }
}
