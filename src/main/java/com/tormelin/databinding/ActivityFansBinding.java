/*
 * Wraps activity_fans: inflate builds the tree under a RelativeLayout root, and bind collects
 * thirteen required child views by ID into final fields. Both inflate overloads end in bind, and
 * bind can also be called on a root inflated elsewhere. Lookups run in a fixed order and stop at
 * the first missing view, which is named in a NullPointerException; no binding is returned in that
 * case.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFansBinding implements ViewBinding {
  /**
   * getRootLayout and getRoot both return this same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Bound from R.id.cl_bottom.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final RecyclerView fansList;

  /**
   * Bound from R.id.fl_header. The header field below is a separate view from R.id.iv_header,
   * typed UserHeadView.
   */
  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final UserHeadView header;

  /**
   * help and level come from R.id.iv_help and R.id.iv_level.
   */
  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView level;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  /**
   * name, num, points, tip and up come from the tv_-prefixed IDs with the same suffix.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView up;

  /**
   * Assigns the fourteen arguments without any checks; bind is the caller that ensures none is
   * null.
   */
  public ActivityFansBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout bottomBar, @NonNull RecyclerView fansList,
      @NonNull FrameLayout headerFrame, @NonNull UserHeadView header, @NonNull ImageView help,
      @NonNull ImageView level, @NonNull NavigationBar navigationBar,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull TextView name, @NonNull TextView num,
      @NonNull TextView points, @NonNull TextView tip, @NonNull TextView up) {
    this.rootLayout = rootLayout;
    this.bottomBar = bottomBar;
    this.fansList = fansList;
    this.headerFrame = headerFrame;
    this.header = header;
    this.help = help;
    this.level = level;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
    this.name = name;
    this.num = num;
    this.points = points;
    this.tip = tip;
    this.up = up;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, with layout params from the parent when one is
    // given. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_fans, parent, false);
    // addView needs a non-null parent, so passing true with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is updated before every lookup, so after a break it holds the first ID not found. For
    // example, a layout lacking both tv_points and tv_up reports tv_points, which is looked up
    // earlier.
    missingId: {
      id = R.id.cl_bottom;
      // findChildViewById also returns null when rootView is not a ViewGroup, so such a root fails
      // at this first lookup.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fans_list;
      RecyclerView fansList = ViewBindings.findChildViewById(rootView, id);
      if (fansList == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.iv_header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_up;
      TextView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The cast requires a RelativeLayout root.
      return new ActivityFansBinding((RelativeLayout) rootView, bottomBar, fansList, headerFrame,
          header, help, level, navigationBar, refreshGroup, name, num, points, tip, up);
    }
    // getResourceName yields a "package:id/name" string for the message, such as one ending in
    // id/cl_bottom when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
