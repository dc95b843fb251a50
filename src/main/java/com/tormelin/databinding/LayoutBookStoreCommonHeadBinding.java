/*
 * Binds layout_book_store_common_head, a FrameLayout root containing one AsyncViewStub under
 * R.id.header, into the headerStub field. inflate creates the tree and bind checks that the stub
 * exists before building the binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreCommonHeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub headerStub;

  public LayoutBookStoreCommonHeadBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub headerStub) {
    this.rootView = rootView;
    this.headerStub = headerStub;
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
  public static LayoutBookStoreCommonHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreCommonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies root layout params; the view is attached by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_common_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreCommonHeadBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block holds a single check; id stays R.id.header, so the
    // exception names that ID when the stub is absent.
    missingId: {
      id = R.id.header;
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutBookStoreCommonHeadBinding((FrameLayout) rootView, headerStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
