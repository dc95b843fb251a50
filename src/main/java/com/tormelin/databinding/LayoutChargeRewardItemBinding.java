/*
 * Binds a single reward item: a FrameLayout root whose one required child is a rounded cover
 * image. Inflation passes the root to bind, which throws an exception naming the cover ID if that
 * child is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutChargeRewardItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RoundedImageView coverImage;

  public LayoutChargeRewardItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull RoundedImageView coverImage) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
  }

  /**
   * Returns the same object as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChargeRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeRewardItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the FrameLayout root itself; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_charge_reward_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeRewardItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // With one child, the break below always leaves id equal to R.id.cover.
      id = R.id.cover;
      RoundedImageView coverImage = ViewBindings.findChildViewById(view, id);
      if (coverImage == null) {
        break missingId;
      }

      // The cast requires view to be this layout's FrameLayout root.
      return new LayoutChargeRewardItemBinding((FrameLayout) view, coverImage);
    }
    // Turns the cover ID into its resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
