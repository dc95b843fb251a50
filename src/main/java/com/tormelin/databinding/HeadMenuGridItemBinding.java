/*
 * Binds one head_menu_grid_item cell: an image, a face RelativeLayout, a count ImageView and a
 * name TextView inside a LinearLayout root. inflate creates the tree and passes the root to bind.
 * bind resolves the four children in order and throws as soon as one is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class HeadMenuGridItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout faceLayout;

  @NonNull
  public final ImageView headCountView;

  @NonNull
  public final TextView headNameView;

  public HeadMenuGridItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView headImage,
      @NonNull RelativeLayout faceLayout, @NonNull ImageView headCountView,
      @NonNull TextView headNameView) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.faceLayout = faceLayout;
    this.headCountView = headCountView;
    this.headNameView = headNameView;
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
  public static HeadMenuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMenuGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts. Any
    // parent given only supplies layout params.
    View root = inflater.inflate(R.layout.head_menu_grid_item, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMenuGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing id of the four is reported.
      id = R.id.iv_head_img;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.layout_face;
      RelativeLayout faceLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceLayout == null) {
        break missingId;
      }

      id = R.id.tv_head_count;
      // Although its id begins tv_, this view is assigned to an ImageView. A view of another class
      // under this id fails with ClassCastException.
      ImageView headCountView = ViewBindings.findChildViewById(rootView, id);
      if (headCountView == null) {
        break missingId;
      }

      id = R.id.tv_head_name;
      TextView headNameView = ViewBindings.findChildViewById(rootView, id);
      if (headNameView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new HeadMenuGridItemBinding((LinearLayout) rootView, headImage, faceLayout,
          headCountView, headNameView);
    }
    // If iv_head_img and layout_face resolve but tv_head_count does not, id is tv_head_count and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
