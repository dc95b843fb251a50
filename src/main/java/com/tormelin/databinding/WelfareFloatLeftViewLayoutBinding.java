/*
 * Binds the welfare_float_left_view_layout tree, whose root is a LeftFloatingView, to fields for a
 * drag image, a CountdownView and a title. inflate creates the tree and bind resolves the three
 * children in order. bind throws on the first one that is absent and otherwise returns a binding
 * holding them all.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.welfare.view.floatingview.LeftFloatingView;

public final class WelfareFloatLeftViewLayoutBinding implements ViewBinding {
  /**
   * Typed as LeftFloatingView, so callers use that view's own methods through this field or
   * getRoot without a cast.
   */
  @NonNull
  public final LeftFloatingView rootView;

  @NonNull
  public final ImageView dragImg;

  @NonNull
  public final CountdownView floatCdv;

  @NonNull
  public final TextView titleTv;

  public WelfareFloatLeftViewLayoutBinding(@NonNull LeftFloatingView rootView,
      @NonNull ImageView dragImg, @NonNull CountdownView floatCdv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.dragImg = dragImg;
    this.floatCdv = floatCdv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LeftFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareFloatLeftViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareFloatLeftViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_float_left_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareFloatLeftViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // drag_img, float_cdv and title_tv are checked in that order; the first absent one is left in
    // id and named in the exception.
    missingId: {
      id = R.id.drag_img;
      ImageView dragImg = ViewBindings.findChildViewById(rootView, id);
      if (dragImg == null) {
        break missingId;
      }

      id = R.id.float_cdv;
      CountdownView floatCdv = ViewBindings.findChildViewById(rootView, id);
      if (floatCdv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LeftFloatingView, or this cast throws a ClassCastException after the
      // three lookups succeed.
      return new WelfareFloatLeftViewLayoutBinding((LeftFloatingView) rootView, dragImg, floatCdv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
