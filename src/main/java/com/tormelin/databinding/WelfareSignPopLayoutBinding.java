/*
 * Holds typed references to the views of the welfare_sign_pop_layout resource, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or call bind on a view that is already inflated. bind looks up seventeen
 * child views by id in a fixed order and passes them all to the constructor. The first view it
 * cannot find stops the process with a NullPointerException that names that id, so no binding is
 * ever built with a null field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareSignPopLayoutBinding implements ViewBinding {
  /**
   * The root view itself, returned by getRoot. bind casts the inflated view to ConstraintLayout,
   * so a layout with any other root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final ImageView btnHighLight;

  @NonNull
  public final TextView btnTipTv;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView coinPackLeftImg;

  @NonNull
  public final ImageView coinPackRightImg;

  @NonNull
  public final TextView coinPackTitleTv;

  /**
   * A ConstraintLayout Flow helper, which arranges the views it references instead of drawing
   * content of its own.
   */
  @NonNull
  public final Flow listFlow;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final LinearLayout packRewardGroup;

  @NonNull
  public final TextView signBtn;

  @NonNull
  public final ConstraintLayout signList;

  /**
   * A ConstraintLayout Group helper, so setting its visibility changes the visibility of every
   * view it references.
   */
  @NonNull
  public final Group signPackGroup;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RoundedImageView topBg;

  /**
   * Only stores the given views and does no lookups or checks, so views taken from a different
   * layout are not detected here.
   */
  public WelfareSignPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bottomSpace, @NonNull ConstraintLayout btnGroup,
      @NonNull ImageView btnHighLight, @NonNull TextView btnTipTv, @NonNull ImageView closeImg,
      @NonNull ImageView coinPackLeftImg, @NonNull ImageView coinPackRightImg,
      @NonNull TextView coinPackTitleTv, @NonNull Flow listFlow, @NonNull ConstraintLayout mainView,
      @NonNull LinearLayout packRewardGroup, @NonNull TextView signBtn,
      @NonNull ConstraintLayout signList, @NonNull Group signPackGroup,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull RoundedImageView topBg) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnGroup = btnGroup;
    this.btnHighLight = btnHighLight;
    this.btnTipTv = btnTipTv;
    this.closeImg = closeImg;
    this.coinPackLeftImg = coinPackLeftImg;
    this.coinPackRightImg = coinPackRightImg;
    this.coinPackTitleTv = coinPackTitleTv;
    this.listFlow = listFlow;
    this.mainView = mainView;
    this.packRewardGroup = packRewardGroup;
    this.signBtn = signBtn;
    this.signList = signList;
    this.signPackGroup = signPackGroup;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the result is left unattached.
   */
  @NonNull
  public static WelfareSignPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that the parent only supplies layout params, then adds
   * the root itself when asked. In that case parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static WelfareSignPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_sign_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated: rootView must be the layout's root ConstraintLayout,
   * and every id checked below must exist beneath it.
   */
  @NonNull
  public static WelfareSignPopLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // When every view is found, the block reaches the return. Any null lookup breaks out, skips
    // the constructor and lands on the error path with id still set to the view that was missing.
    missingId: {
      // Ids are checked in this order and only the first missing one is reported. For example, if
      // both close_img and top_bg are absent, the message names close_img.
      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_high_light;
      ImageView btnHighLight = ViewBindings.findChildViewById(rootView, id);
      if (btnHighLight == null) {
        break missingId;
      }

      id = R.id.btn_tip_tv;
      TextView btnTipTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTipTv == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.coin_pack_left_img;
      ImageView coinPackLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (coinPackLeftImg == null) {
        break missingId;
      }

      id = R.id.coin_pack_right_img;
      ImageView coinPackRightImg = ViewBindings.findChildViewById(rootView, id);
      if (coinPackRightImg == null) {
        break missingId;
      }

      id = R.id.coin_pack_title_tv;
      TextView coinPackTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (coinPackTitleTv == null) {
        break missingId;
      }

      id = R.id.list_flow;
      Flow listFlow = ViewBindings.findChildViewById(rootView, id);
      if (listFlow == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.pack_reward_group;
      LinearLayout packRewardGroup = ViewBindings.findChildViewById(rootView, id);
      if (packRewardGroup == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      TextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_list;
      ConstraintLayout signList = ViewBindings.findChildViewById(rootView, id);
      if (signList == null) {
        break missingId;
      }

      id = R.id.sign_pack_group;
      Group signPackGroup = ViewBindings.findChildViewById(rootView, id);
      if (signPackGroup == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_bg;
      RoundedImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new WelfareSignPopLayoutBinding((ConstraintLayout) rootView, bottomSpace, btnGroup,
          btnHighLight, btnTipTv, closeImg, coinPackLeftImg, coinPackRightImg, coinPackTitleTv,
          listFlow, mainView, packRewardGroup, signBtn, signList, signPackGroup, subTitleTv,
          titleTv, topBg);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points to
    // the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
