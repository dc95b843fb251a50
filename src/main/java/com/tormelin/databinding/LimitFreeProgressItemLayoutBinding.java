/*
 * Gives typed access to the views of a progress item: a rounded image on each side, joined by a
 * line view, under a ConstraintLayout root. Inflation goes through inflate, which delegates to
 * bind. bind checks the three children in the order left image, line, right image, and throws with
 * the resource name of the first one it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LimitFreeProgressItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView leftImage;

  @NonNull
  public final View progressLine;

  @NonNull
  public final RoundedImageView rightImage;

  public LimitFreeProgressItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView leftImage, @NonNull View progressLine,
      @NonNull RoundedImageView rightImage) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.progressLine = progressLine;
    this.rightImage = rightImage;
  }

  /**
   * Returns rootView with its concrete ConstraintLayout type; getRoot returns the same instance as
   * a plain View to satisfy ViewBinding.
   */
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
  public static LimitFreeProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitFreeProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the inflated root itself rather than the parent
    // it would return when attaching. Attaching is done by hand below, and bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.limit_free_progress_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitFreeProgressItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out with id still
    // set to the view that was missing.
    missingId: {
      id = R.id.left_img;
      RoundedImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.progress_line;
      View progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.right_img;
      RoundedImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new LimitFreeProgressItemLayoutBinding((ConstraintLayout) rootView, leftImage,
          progressLine, rightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
