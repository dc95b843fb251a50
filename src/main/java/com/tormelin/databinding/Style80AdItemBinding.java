/*
 * Gives typed access to the views of the style_80_ad_item layout: the root FrameLayout, the
 * advert_container FrameLayout and the image ImageView. inflate builds the view tree and passes
 * its root to bind, which can also be used on a tree built elsewhere. bind looks up each required
 * child by id and creates the binding only when both are present; otherwise it throws, naming the
 * first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class Style80AdItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout advertContainer;

  @NonNull
  public final ImageView image;

  public Style80AdItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout advertContainer, @NonNull ImageView image) {
    this.rootView = rootView;
    this.advertContainer = advertContainer;
    this.image = image;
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
  public static Style80AdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Style80AdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // but still return the layout's own root, which bind needs. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.style_80_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Style80AdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advert_container;
      FrameLayout advertContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This unchecked cast is the only check on the root's type, so a root that is not a
      // FrameLayout throws ClassCastException here.
      return new Style80AdItemBinding((FrameLayout) rootView, advertContainer, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
