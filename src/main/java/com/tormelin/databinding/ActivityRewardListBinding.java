/*
 * Holds typed references to the views of the reward list layout, so callers avoid repeated id
 * lookups. Either inflate method builds the tree from R.layout.activity_reward_list and hands its
 * root to bind. bind looks up each required child by id and throws as soon as one is absent. Every
 * field is final and set once in the constructor. getRoot and getRootLayout return the same
 * RelativeLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActivityRewardListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView noneData;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final ListView rewardList;

  @NonNull
  public final TextView sendReward;

  public ActivityRewardListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull NavigationBar navigationBar, @NonNull ImageView noneData,
      @NonNull RefreshGroup refreshGroup, @NonNull ListView rewardList,
      @NonNull TextView sendReward) {
    this.rootLayout = rootLayout;
    this.navigationBar = navigationBar;
    this.noneData = noneData;
    this.refreshGroup = refreshGroup;
    this.rewardList = rewardList;
    this.sendReward = sendReward;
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
  public static ActivityRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the root, but attaching is left off
    // here. The inflater would otherwise return the parent, and bind would then receive the wrong
    // view. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.navigationBar;
      // Lookups run in this fixed order, so when several views are absent the error names the
      // first one in the sequence.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.none_data;
      ImageView noneData = ViewBindings.findChildViewById(rootView, id);
      if (noneData == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.rewardList;
      ListView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.send_reward;
      TextView sendReward = ViewBindings.findChildViewById(rootView, id);
      if (sendReward == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top-level view is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ActivityRewardListBinding((RelativeLayout) rootView, navigationBar, noneData,
          refreshGroup, rewardList, sendReward);
    }
    // id still holds the value set just before the failed lookup, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
