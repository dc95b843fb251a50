/*
 * Binds the layout_book_store_item_3_category layout: a ConstraintLayout root holding a
 * RoundedImageView and a TextView. Both inflate overloads inflate the layout and pass the result
 * to bind. bind finds image and then title and returns a binding only when both exist. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * image and title are the only children exposed. Any other views in the layout are not bound.
 */
public final class LayoutBookStoreItem3CategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  public LayoutBookStoreItem3CategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem3CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem3CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. A non-null parent only provides
    // its layout params.
    View root = inflater.inflate(R.layout.layout_book_store_item_3_category, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem3CategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Lookups run in order and stop at the first miss. For example, a layout lacking image fails
    // with R.id.image without checking title.
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element, or it throws ClassCastException.
      return new LayoutBookStoreItem3CategoryBinding((ConstraintLayout) rootView, image, title);
    }
    // getResourceName makes the reported id readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
