/*
 * Binds the welfare_float_right_view_layout tree, whose root is a RightFloatingView, to fields for
 * a SpaceView, a drag image and two text views. inflate produces the tree and bind resolves four
 * children by id in order. bind throws on the first absent child and otherwise returns a binding
 * that holds every view.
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
import com.tormelin.welfare.view.floatingview.RightFloatingView;
import com.tormelin.widgets.SpaceView;

public final class WelfareFloatRightViewLayoutBinding implements ViewBinding {
  @NonNull
  public final RightFloatingView rootView;

  /**
   * Declared as SpaceView here, while another layout binds the same bg_view id as a plain View.
   * Lookups search only the tree passed to bind, so the two uses do not clash.
   */
  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView dragImg;

  @NonNull
  public final TextView jinfenTv;

  @NonNull
  public final TextView titleTv;

  public WelfareFloatRightViewLayoutBinding(@NonNull RightFloatingView rootView,
      @NonNull SpaceView bgView, @NonNull ImageView dragImg, @NonNull TextView jinfenTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dragImg = dragImg;
    this.jinfenTv = jinfenTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RightFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareFloatRightViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareFloatRightViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_float_right_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareFloatRightViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If bg_view and drag_img exist but jinfen_tv does not, id is left as R.id.jinfen_tv and the
    // exception names it.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.drag_img;
      ImageView dragImg = ViewBindings.findChildViewById(rootView, id);
      if (dragImg == null) {
        break missingId;
      }

      id = R.id.jinfen_tv;
      TextView jinfenTv = ViewBindings.findChildViewById(rootView, id);
      if (jinfenTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // A root of any class other than RightFloatingView fails this cast with a
      // ClassCastException.
      return new WelfareFloatRightViewLayoutBinding((RightFloatingView) rootView, bgView, dragImg,
          jinfenTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
