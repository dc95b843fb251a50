/*
 * Binds the dialog_pick_photo layout. Its LinearLayout root holds two LinearLayout rows, found by
 * the ids ly_from_camera and ly_from_gallery. inflate builds the tree and passes it to bind. bind
 * resolves both rows, or throws NullPointerException carrying the resource name of the row it
 * could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogPickPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyFromCamera;

  @NonNull
  public final LinearLayout lyFromGallery;

  public DialogPickPhotoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lyFromCamera,
      @NonNull LinearLayout lyFromGallery) {
    this.rootView = rootView;
    this.lyFromCamera = lyFromCamera;
    this.lyFromGallery = lyFromGallery;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached, with no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pick_photo, parent, false);
    // addView is called on parent, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickPhotoBinding bind(@NonNull View rootView) {
    int id;
    // ly_from_camera is checked first, so if both rows are missing the error names ly_from_camera
    // rather than ly_from_gallery.
    missingId: {
      id = R.id.ly_from_camera;
      LinearLayout lyFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (lyFromCamera == null) {
        break missingId;
      }

      id = R.id.ly_from_gallery;
      LinearLayout lyFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (lyFromGallery == null) {
        break missingId;
      }

      // This binding's root is a LinearLayout, so the cast here needs that type; a FrameLayout
      // root would throw ClassCastException.
      return new DialogPickPhotoBinding((LinearLayout) rootView, lyFromCamera, lyFromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
