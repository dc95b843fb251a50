/*
 * Binds the layout_recharge_dialog_vip layout: a ConstraintLayout root with a SpaceView, a
 * TextView subtitle and a LinearColorTextView title. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds the three children in a fixed order and fails on the first
 * missing one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.LinearColorTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutRechargeDialogVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final TextView subTitle;

  /**
   * The generic lookup in bind casts to this type. A title view of another class would throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearColorTextView title;

  public LayoutRechargeDialogVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull TextView subTitle, @NonNull LinearColorTextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeDialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeDialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only in the addView below. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_recharge_dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeDialogVipBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookup order is bg_view, sub_title, title. For example, if sub_title is absent, id holds
    // R.id.sub_title when the block is left, and title is never searched.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      LinearColorTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutRechargeDialogVipBinding((ConstraintLayout) rootView, bgView, subTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
