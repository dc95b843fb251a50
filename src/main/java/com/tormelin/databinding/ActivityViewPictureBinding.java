/*
 * Binds the activity_view_picture layout, whose RelativeLayout root holds a download ImageView and
 * an AdapterHeightImageView. bind finds the two children by id and reports the first missing one
 * by resource name. The root is exposed under two fields, rootView and pageLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AdapterHeightImageView;

public final class ActivityViewPictureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final AdapterHeightImageView pictureImage;

  @NonNull
  public final RelativeLayout pageLayout;

  public ActivityViewPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadImage, @NonNull AdapterHeightImageView pictureImage,
      @NonNull RelativeLayout pageLayout) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.pictureImage = pictureImage;
    this.pageLayout = pageLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when attachToParent is true.
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_view_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.picture;
      AdapterHeightImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      // pageLayout is the root itself, not a descendant. It is cast rather than looked up because
      // findChildViewById never matches rootView. As a result, pageLayout and rootView always
      // refer to the same object.
      RelativeLayout pageLayout = (RelativeLayout) rootView;

      return new ActivityViewPictureBinding((RelativeLayout) rootView, downloadImage, pictureImage,
          pageLayout);
    }
    // id still holds download or picture, whichever lookup failed first, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
