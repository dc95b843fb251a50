/*
 * Binds book_detail_limited_time_layout: a ConstraintLayout root holding a CustomCountDowView, two
 * ImageViews and a TextView. Callers inflate a fresh tree through inflate, or wrap an existing one
 * through bind. Either way, bind resolves the four children by id and throws if any is missing.
 * Otherwise it returns a binding whose final fields point into that one tree.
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
import com.tormelin.widgets.CustomCountDowView;

public final class BookDetailLimitedTimeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView highLight;

  @NonNull
  public final ImageView limitImg;

  @NonNull
  public final TextView limitTitleTv;

  public BookDetailLimitedTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDown, @NonNull ImageView highLight,
      @NonNull ImageView limitImg, @NonNull TextView limitTitleTv) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.highLight = highLight;
    this.limitImg = limitImg;
    this.limitTitleTv = limitTitleTv;
  }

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
  public static BookDetailLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done afterwards with addView, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_limited_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailLimitedTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run count_down, high_light, limit_img, limit_title_tv. Here high_light is read as an
    // ImageView, while the discount layout reads the same id as a SpaceView. Each lookup only
    // searches under this root, so the two types do not clash.
    missingId: {
      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.high_light;
      ImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.limit_img;
      ImageView limitImg = ViewBindings.findChildViewById(rootView, id);
      if (limitImg == null) {
        break missingId;
      }

      id = R.id.limit_title_tv;
      TextView limitTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (limitTitleTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must itself be a ConstraintLayout
      // for the cast to pass.
      return new BookDetailLimitedTimeLayoutBinding((ConstraintLayout) rootView, countDown,
          highLight, limitImg, limitTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
