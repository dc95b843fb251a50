/*
 * Binds detail_pager_book_item_layout, a FrameLayout root holding one AsyncViewStub. bind looks up
 * the stub and passes it, with the root, to the private constructor. inflate inflates the resource
 * and then calls bind, so either route yields a binding only when the stub is present.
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

public final class DetailPagerBookItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub contentStub;

  private DetailPagerBookItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub contentStub) {
    this.rootView = rootView;
    this.contentStub = contentStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPagerBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPagerBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while a
    // non-null parent still supplies its LayoutParams; attaching by hand requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.detail_pager_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPagerBookItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id so the error can name it.
    int id;
    missingId: {
      // The field is named contentStub, but the view it binds carries the id content, so the
      // layout must keep that id for the lookup to succeed.
      id = R.id.content;
      AsyncViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      return new DetailPagerBookItemLayoutBinding((FrameLayout) rootView, contentStub);
    }
    // Since there is only one lookup, any failure here names R.id.content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
