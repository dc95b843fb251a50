/*
 * Holds typed references to the views of the shelf top banner item layout: a ConstraintLayout root
 * and one RoundedImageView with ID banner_img. Callers either inflate the layout, which then
 * passes the new root to bind, or call bind on a view already inflated. Both paths end in the
 * constructor or in a NullPointerException naming the absent ID.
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

public final class ShelfTopBannerItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundedImageView bannerImg;

  public ShelfTopBannerItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundedImageView bannerImg) {
    this.rootLayout = rootLayout;
    this.bannerImg = bannerImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated layout root rather than the parent, while
    // the parent still supplies layout params. Attaching is done separately below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopBannerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RoundedImageView bannerImg = ViewBindings.findChildViewById(rootView, R.id.banner_img);
      if (bannerImg == null) {
        id = R.id.banner_img;
        break missingId;
      }

      return new ShelfTopBannerItemLayoutBinding((ConstraintLayout) rootView, bannerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
