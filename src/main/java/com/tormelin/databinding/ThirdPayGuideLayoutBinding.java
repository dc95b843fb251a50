/*
 * Gives typed access to the twelve child views of the third_pay_guide_layout tree and to its
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind resolves the
 * children in a fixed order, stops at the first id it cannot find and throws with that id's
 * resource name. Because a successful bind fills every final field with a non-null view, callers
 * read views straight from the fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ThirdPayGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts a view of any class under base_line.
   */
  @NonNull
  public final View baseLine;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final ImageView guideLine;

  @NonNull
  public final ImageView guideTopIcon;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final ImageView thirdImg;

  /**
   * topSpace is the platform Space, while topView and topViewBg use the app's SpaceView. Each
   * lookup result is cast to its declared type, so a view of another class under that id throws
   * ClassCastException.
   */
  @NonNull
  public final Space topSpace;

  @NonNull
  public final SpaceView topView;

  @NonNull
  public final SpaceView topViewBg;

  @NonNull
  public final TextView useLabel;

  public ThirdPayGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View baseLine, @NonNull TextView btnOk,
      @NonNull ImageView close, @NonNull ImageView guideImg, @NonNull ImageView guideLine,
      @NonNull ImageView guideTopIcon, @NonNull TextView subTitleTv, @NonNull ImageView thirdImg,
      @NonNull Space topSpace, @NonNull SpaceView topView, @NonNull SpaceView topViewBg,
      @NonNull TextView useLabel) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.btnOk = btnOk;
    this.close = close;
    this.guideImg = guideImg;
    this.guideLine = guideLine;
    this.guideTopIcon = guideTopIcon;
    this.subTitleTv = subTitleTv;
    this.thirdImg = thirdImg;
    this.topSpace = topSpace;
    this.topView = topView;
    this.topViewBg = topViewBg;
    this.useLabel = useLabel;
  }

  /**
   * Returns the same object as getRoot, keeping its ConstraintLayout type.
   */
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
  public static ThirdPayGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as layout parameters. Callers
    // that will place the view in a container can use the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPayGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, so a parent, when given, only supplies
    // layout parameters during inflation.
    View root = inflater.inflate(R.layout.third_pay_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPayGuideLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Checks run in field order, from base_line to use_label. If only guide_line and top_view were
    // absent, guide_line is reported and the remaining lookups are skipped.
    missingId: {
      id = R.id.base_line;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guide_line;
      ImageView guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guide_top_icon;
      ImageView guideTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideTopIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.third_img;
      ImageView thirdImg = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.top_view;
      SpaceView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.top_view_bg;
      SpaceView topViewBg = ViewBindings.findChildViewById(rootView, id);
      if (topViewBg == null) {
        break missingId;
      }

      id = R.id.use_label;
      TextView useLabel = ViewBindings.findChildViewById(rootView, id);
      if (useLabel == null) {
        break missingId;
      }

      // The root cast happens only after all twelve children are found, and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ThirdPayGuideLayoutBinding((ConstraintLayout) rootView, baseLine, btnOk,
          close, guideImg, guideLine, guideTopIcon, subTitleTv, thirdImg, topSpace, topView,
          topViewBg, useLabel);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, and that name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
