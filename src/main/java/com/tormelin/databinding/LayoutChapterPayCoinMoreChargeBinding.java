/*
 * Holds references into a layout whose root is a ConstraintLayout containing a SpaceView and an
 * ImageView. Inflating goes through bind, which resolves each child by ID in a fixed order. If any
 * child is absent, bind throws and no binding is built, so a binding from these paths never
 * carries a null child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayCoinMoreChargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView moreImage;

  public LayoutChapterPayCoinMoreChargeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView bgView, @NonNull ImageView moreImage) {
    this.rootLayout = rootLayout;
    this.bgView = bgView;
    this.moreImage = moreImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayCoinMoreChargeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The ID checks run in order, bg_view then more_im. If bg_view is absent, the method breaks
    // out before more_im is tried, so the exception names bg_view even when both are missing.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.more_im;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      // Both children are known to be present at this point. The cast requires the root itself to
      // be a ConstraintLayout.
      return new LayoutChapterPayCoinMoreChargeBinding((ConstraintLayout) rootView, bgView,
          moreImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPayCoinMoreChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams, so the caller
    // must set params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCoinMoreChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflater argument stays false so that attaching happens only through addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_more_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
