/*
 * Binds one bundle record row: a ConstraintLayout root with an image, a title and a subtitle.
 * inflate builds the tree from bundle_record_item_layout and then calls bind. bind checks img,
 * sub_title and title in that order and builds the instance only when all three exist. The first
 * missing one causes a NullPointerException naming it.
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

public final class BundleRecordItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Found by sub_title, the same id name that ChapterEndShopActiveBinding uses, but looked up
   * within this layout's own root.
   */
  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  public BundleRecordItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView subTitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.image = image;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here; when attachToParent is true, the parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.bundle_record_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleRecordItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Because img is checked first, a row missing every child reports img.
    missingId: {
      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All three children are non-null at this point; the cast to ConstraintLayout is the last
      // step that can fail.
      return new BundleRecordItemLayoutBinding((ConstraintLayout) rootView, image, subTitleView,
          titleView);
    }
    // Turns the missing numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
