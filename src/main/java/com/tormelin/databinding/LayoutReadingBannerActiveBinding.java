/*
 * Inflates the layout_reading_banner_active resource, or wraps an existing tree, and binds six
 * required children of a ConstraintLayout root as typed fields. Both inflate overloads end in
 * bind, which checks the ids in declaration order and throws a NullPointerException naming the
 * first missing one. Two fields need classes outside the framework: bg must be a SpaceView and
 * image a RoundedImageView.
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
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutReadingBannerActiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Must be SpaceView or a subclass, because the assignment in bind casts to that type.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView pick;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the references without checks; bind is the path that ensures each one is non-null.
   */
  public LayoutReadingBannerActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull ImageView close, @NonNull RoundedImageView image,
      @NonNull TextView pick, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.image = image;
    this.pick = pick;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingBannerActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadingBannerActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_reading_banner_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingBannerActiveBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path below reports the id whose view was missing.
    int id;
    missingId: {
      id = R.id.bg;
      // The first check: if bg is absent, the error names bg even when later views are missing
      // too.
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      // The view at R.id.image must be a RoundedImageView; a plain ImageView under that id
      // would fail the assignment with ClassCastException.
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutReadingBannerActiveBinding((ConstraintLayout) rootView, bg, close, image,
          pick, subTitle, title);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
