/*
 * Holds typed references to the three child views of the book_detail_bundle_layout layout: a
 * ConstraintLayout root with two text views and an image. inflate creates the tree and delegates
 * to bind. bind finds each child by id and either builds the binding or throws, naming the missing
 * id.
 */
package com.tormelin.databinding;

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

import com.tormelin.R;

public final class BookDetailBundleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bundleDo;

  @NonNull
  public final ImageView bundleImg;

  @NonNull
  public final TextView bundleTitleTv;

  public BookDetailBundleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bundleDo, @NonNull ImageView bundleImg, @NonNull TextView bundleTitleTv) {
    this.rootView = rootView;
    this.bundleDo = bundleDo;
    this.bundleImg = bundleImg;
    this.bundleTitleTv = bundleTitleTv;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailBundleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBundleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching is done by hand, so the binding's
    // root is always the inflated layout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_bundle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBundleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // bundle_do is checked first, then bundle_img, then bundle_title_tv. A null result jumps past
    // the return with id still set to that entry, so if only bundle_img is missing, the message
    // names bundle_img.
    missingId: {
      id = R.id.bundle_do;
      TextView bundleDo = ViewBindings.findChildViewById(rootView, id);
      if (bundleDo == null) {
        break missingId;
      }

      id = R.id.bundle_img;
      ImageView bundleImg = ViewBindings.findChildViewById(rootView, id);
      if (bundleImg == null) {
        break missingId;
      }

      id = R.id.bundle_title_tv;
      TextView bundleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bundleTitleTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailBundleLayoutBinding((ConstraintLayout) rootView, bundleDo, bundleImg,
          bundleTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
