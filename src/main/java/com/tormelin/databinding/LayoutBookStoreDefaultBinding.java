/*
 * Binds layout_book_store_default, a ConstraintLayout root holding two AsyncViewStubs, into
 * contentStub and headerStub. The stubs sit under R.id.content and R.id.header. inflate builds the
 * tree and hands it to bind, which requires both stubs, in that order, before building the
 * binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreDefaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub contentStub;

  @NonNull
  public final AsyncViewStub headerStub;

  public LayoutBookStoreDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub contentStub, @NonNull AsyncViewStub headerStub) {
    this.rootView = rootView;
    this.contentStub = contentStub;
    this.headerStub = headerStub;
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
  public static LayoutBookStoreDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params and addView attaches it afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreDefaultBinding bind(@NonNull View rootView) {
    int id;
    // The first missing stub ends the search and id then holds its ID. For example, an absent
    // content stub yields a message naming R.id.content, and header is not checked.
    missingId: {
      id = R.id.content;
      AsyncViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutBookStoreDefaultBinding((ConstraintLayout) rootView, contentStub, headerStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
