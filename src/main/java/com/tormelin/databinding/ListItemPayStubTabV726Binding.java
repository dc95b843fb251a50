/*
 * Wraps one payment tab row whose root is a ConstraintLayout, so callers reach two text views, an
 * icon and a SpaceView through typed fields. inflate builds the tree and hands it to bind, which
 * checks the four children in declaration order and stops at the first absent one. A returned
 * binding therefore has every field set, and a layout missing any of the four ids makes bind
 * throw.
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

public final class ListItemPayStubTabV726Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * disTv and disTvStyle2 are two separate TextViews bound to distinct ids; both must exist in the
   * layout.
   */
  @NonNull
  public final TextView disTv;

  @NonNull
  public final TextView disTvStyle2;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final SpaceView tipStyleBg1;

  public ListItemPayStubTabV726Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disTv, @NonNull TextView disTvStyle2, @NonNull ImageView iconImg,
      @NonNull SpaceView tipStyleBg1) {
    this.rootView = rootView;
    this.disTv = disTv;
    this.disTvStyle2 = disTvStyle2;
    this.iconImg = iconImg;
    this.tipStyleBg1 = tipStyleBg1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ListItemPayStubTabV726Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayStubTabV726Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still sizes the root with LayoutParams from parent;
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.list_item_pay_stub_tab_v726, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayStubTabV726Binding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup lands at the throw with id set to the failing view's id. For
    // example, a layout lacking icon_img but holding both text ids fails on the third lookup and
    // names icon_img.
    missingId: {
      id = R.id.dis_tv;
      TextView disTv = ViewBindings.findChildViewById(rootView, id);
      if (disTv == null) {
        break missingId;
      }

      id = R.id.dis_tv_style_2;
      TextView disTvStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (disTvStyle2 == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.tip_style_bg_1;
      // The assignment fixes the expected type as SpaceView; a view with this id of another type
      // throws ClassCastException.
      SpaceView tipStyleBg1 = ViewBindings.findChildViewById(rootView, id);
      if (tipStyleBg1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ListItemPayStubTabV726Binding((ConstraintLayout) rootView, disTv, disTvStyle2,
          iconImg, tipStyleBg1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
