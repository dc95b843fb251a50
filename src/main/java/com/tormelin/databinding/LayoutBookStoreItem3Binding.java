/*
 * Binds the layout_book_store_item_3 layout: a FrameLayout root holding two AsyncViewStubs,
 * content and errorPage. Both inflate overloads inflate the layout and pass it to bind. bind looks
 * up content first and then errorPage, and throws a NullPointerException naming whichever id is
 * absent first, so a binding always has both stubs when it comes from bind.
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

public final class LayoutBookStoreItem3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub content;

  @NonNull
  public final AsyncViewStub errorPage;

  public LayoutBookStoreItem3Binding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub content, @NonNull AsyncViewStub errorPage) {
    this.rootView = rootView;
    this.content = content;
    this.errorPage = errorPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root. The parent argument only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.layout_book_store_item_3, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // If content is missing, id is R.id.content and error_page is never searched for. If only
    // error_page is missing, id is R.id.error_page.
    missingId: {
      id = R.id.content;
      AsyncViewStub content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_page;
      AsyncViewStub errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout's root is a different
      // type.
      return new LayoutBookStoreItem3Binding((FrameLayout) rootView, content, errorPage);
    }
    // The id is turned into its resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
