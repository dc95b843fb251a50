/*
 * Binds the merrorview layout, whose root is a ScrollView, to an image view and two text views
 * with the ids imgv, none and none_1. inflate builds the tree, and bind resolves those children in
 * that order, throwing for the first one absent, before the constructor stores them.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MerrorviewBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptySubText;

  public MerrorviewBinding(@NonNull ScrollView rootView, @NonNull ImageView imgView,
      @NonNull TextView emptyText, @NonNull TextView emptySubText) {
    this.rootScrollView = rootView;
    this.imgView = imgView;
    this.emptyText = emptyText;
    this.emptySubText = emptySubText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static MerrorviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerrorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated ScrollView as the value bind receives. With attachToParent true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.merrorview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerrorviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. If the id none is absent, the message names it and
    // none_1 is never looked up.
    missingId: {
      id = R.id.imgv;
      ImageView imgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.none;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.none_1;
      TextView emptySubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySubText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new MerrorviewBinding((ScrollView) rootView, imgView, emptyText, emptySubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, typed as ScrollView.
   */
  @NonNull
  public ScrollView getRootScrollView() {
    return this.rootScrollView;
  }
}
