/*
 * Gives typed access to shelf_top_vip_item_layout: a ConstraintLayout root with four TextViews and
 * one ImageView. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * each child by id and either returns a binding with all fields set or throws, naming the first id
 * it could not find.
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

public final class ShelfTopVipItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipIconImg;

  /**
   * Four of the five children are TextViews, so the argument order here and in the call from bind
   * must match. Swapping two would compile but would bind the wrong views.
   */
  private ShelfTopVipItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actionTv, @NonNull TextView subTitle, @NonNull TextView tipTv,
      @NonNull TextView titleTv, @NonNull ImageView vipIconImg) {
    this.rootLayout = rootLayout;
    this.actionTv = actionTv;
    this.subTitle = subTitle;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.vipIconImg = vipIconImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopVipItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopVipItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so LayoutParams are still built
    // from it, and attaching is left to addView. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.shelf_top_vip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopVipItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in alphabetical order of the id names. For example, if title_tv and vip_icon_img
    // are both absent, only title_tv is reported.
    missingId: {
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vip_icon_img;
      ImageView vipIconImg = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ShelfTopVipItemLayoutBinding((ConstraintLayout) rootView, actionTv, subTitle,
          tipTv, titleTv, vipIconImg);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
