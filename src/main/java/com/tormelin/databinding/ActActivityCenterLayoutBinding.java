/*
 * Holds typed references to the views of the activity center layout, whose root is a
 * RelativeLayout: a RecyclerView, a SmartRefreshLayout, a NavigationBar and the defaultIcon,
 * defaultTip and hasNoDataGroup views. inflate builds R.layout.act_activity_center_layout and
 * passes its root to bind. bind finds six required children by ID and throws a
 * NullPointerException naming the first one not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActActivityCenterLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activityList;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final TextView defaultTip;

  @NonNull
  public final LinearLayout hasNoDataGroup;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  /**
   * Stores the six children and the root as given, without checks; bind is the path that confirms
   * each came back non-null.
   */
  public ActActivityCenterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activityList, @NonNull ImageView defaultIcon,
      @NonNull TextView defaultTip, @NonNull LinearLayout hasNoDataGroup,
      @NonNull NavigationBar navigationBar, @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.activityList = activityList;
    this.defaultIcon = defaultIcon;
    this.defaultTip = defaultTip;
    this.hasNoDataGroup = hasNoDataGroup;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActActivityCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActActivityCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attachToParent is true the addView below attaches the root, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.act_activity_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActActivityCenterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block; e.g. if activity_list and default_icon are
    // found but default_tip is not, id is R.id.default_tip at the throw.
    missingId: {
      id = R.id.activity_list;
      RecyclerView activityList = ViewBindings.findChildViewById(rootView, id);
      if (activityList == null) {
        break missingId;
      }

      id = R.id.default_icon;
      ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.default_tip;
      TextView defaultTip = ViewBindings.findChildViewById(rootView, id);
      if (defaultTip == null) {
        break missingId;
      }

      id = R.id.has_no_data_group;
      LinearLayout hasNoDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (hasNoDataGroup == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new ActActivityCenterLayoutBinding((RelativeLayout) rootView, activityList,
          defaultIcon, defaultTip, hasNoDataGroup, navigationBar, refreshGroup);
    }
    // Resolves the numeric ID to its resource name for the message; reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
