/*
 * Binds the views of R.layout.shelf_ad_guide_layout, a ConstraintLayout root with six required
 * children, into final fields. Both inflate overloads end in bind. bind fetches btn_close, img,
 * title1, title2, top_bg and watch_arrow in that order and throws a NullPointerException naming
 * the first that is absent. On success the root is cast to ConstraintLayout and passed with them
 * to the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfAdGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * 广告关闭按钮
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final FrameLayout topBg;

  @NonNull
  public final ImageView watchArrow;

  public ShelfAdGuideLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView closeButton, @NonNull ImageView image, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull FrameLayout topBg, @NonNull ImageView watchArrow) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.image = image;
    this.title1 = title1;
    this.title2 = title2;
    this.topBg = topBg;
    this.watchArrow = watchArrow;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfAdGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfAdGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below only when asked, and
    // it requires parent to be non-null.
    View root = inflater.inflate(R.layout.shelf_ad_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfAdGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after this block; id was set just before that lookup, so
    // the message names the view that failed, e.g. if only title2 is absent it reports title2.
    missingId: {
      id = R.id.btn_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.top_bg;
      FrameLayout topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.watch_arrow;
      ImageView watchArrow = ViewBindings.findChildViewById(rootView, id);
      if (watchArrow == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ShelfAdGuideLayoutBinding((ConstraintLayout) rootView, closeButton, image, title1,
          title2, topBg, watchArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
