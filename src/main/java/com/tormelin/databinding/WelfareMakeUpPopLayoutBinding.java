/*
 * Binds the views of the welfare_make_up_pop_layout layout: close and OK controls, title, subtitle
 * and tip texts, a reward list container with a Flow helper, and a bottom SpaceView. A caller gets
 * an instance from inflate, which inflates the layout and hands its root to bind, or calls bind on
 * an existing root. bind resolves the eight IDs in a fixed order and throws naming the first
 * absent one, so every field of a built instance holds a view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WelfareMakeUpPopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView makeUpTipTv;

  @NonNull
  public final TextView okBtn;

  /**
   * Flow is a ConstraintLayout virtual helper that positions the views it references. It is itself
   * a View, so it is found by ID like the rest.
   */
  @NonNull
  public final Flow rewardListFlow;

  /**
   * A nested ConstraintLayout. Each lookup searches the descendants of the root, so views inside
   * this group are found without going through it.
   */
  @NonNull
  public final ConstraintLayout rewardListGroup;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  public WelfareMakeUpPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bottomSpace, @NonNull ImageView close, @NonNull TextView makeUpTipTv,
      @NonNull TextView okBtn, @NonNull Flow rewardListFlow,
      @NonNull ConstraintLayout rewardListGroup, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.close = close;
    this.makeUpTipTv = makeUpTipTv;
    this.okBtn = okBtn;
    this.rewardListFlow = rewardListFlow;
    this.rewardListGroup = rewardListGroup;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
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
  public static WelfareMakeUpPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added through
   * parent.addView after inflation.
   */
  @NonNull
  public static WelfareMakeUpPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_make_up_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks to the throw with id still set. For example, if
    // bottom_space and close resolve but make_up_tip_tv does not, the message names
    // make_up_tip_tv, and the remaining five IDs are not checked.
    missingId: {
      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.make_up_tip_tv;
      TextView makeUpTipTv = ViewBindings.findChildViewById(rootView, id);
      if (makeUpTipTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.reward_list_flow;
      Flow rewardListFlow = ViewBindings.findChildViewById(rootView, id);
      if (rewardListFlow == null) {
        break missingId;
      }

      id = R.id.reward_list_group;
      ConstraintLayout rewardListGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardListGroup == null) {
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

      // All eight lookups passed. The cast requires the layout's root to be a ConstraintLayout.
      return new WelfareMakeUpPopLayoutBinding((ConstraintLayout) rootView, bottomSpace, close,
          makeUpTipTv, okBtn, rewardListFlow, rewardListGroup, subTitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
