/*
 * Binds the guide_layout tree: a content FrameLayout, a platform icon image, and the root
 * ConstraintLayout exposed twice, once as rootView and once as container. inflate builds the tree
 * and passes its root to bind. bind finds the two child views by id and throws if either is
 * absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class GuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView platformIconView;

  public GuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentView,
      @NonNull ConstraintLayout container, @NonNull ImageView platformIconView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.container = container;
    this.platformIconView = platformIconView;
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
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the value returned here is always the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.guide_layout, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // container is the root view itself, not a child lookup, so this step cannot fail and leaves
      // id unchanged.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The id is spelled plathform_icon in the resources; this lookup must match that spelling
      // exactly.
      id = R.id.plathform_icon;
      ImageView platformIconView = ViewBindings.findChildViewById(rootView, id);
      if (platformIconView == null) {
        break missingId;
      }

      // Both the rootView and container arguments are the same object, cast to ConstraintLayout.
      return new GuideLayoutBinding((ConstraintLayout) rootView, contentView, container,
          platformIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
