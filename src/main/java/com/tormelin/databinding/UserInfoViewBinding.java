/*
 * Binds user_info_view, whose root is a custom UserInfoView, and exposes 13 child references. One
 * child, exp_level_view, is an included layout. bind finds its view by id and hands it to
 * ExpLevelViewBinding.bind, storing the nested binding instead of the view. The other children are
 * looked up and null-checked in field order. The first missing id ends the search and is reported
 * by its resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.UserInfoView;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class UserInfoViewBinding implements ViewBinding {
  /**
   * Typed as UserInfoView. bind casts the passed root to it only after all children are found.
   */
  @NonNull
  public final UserInfoView rootView;

  @NonNull
  public final UserHeadView avatar;

  /**
   * A nested binding, not a view. The included layout's root and children are reached through it,
   * for example via expLevel.getRoot().
   */
  @NonNull
  public final ExpLevelViewBinding expLevel;

  @NonNull
  public final LinearLayout flowInterest;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final LinearLayout followOpGroup;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView name;

  /**
   * A custom grid type, resolved by the same unchecked generic lookup as the plain views. A class
   * mismatch in the layout fails at bind's assignment.
   */
  @NonNull
  public final ExpandableHeightGridView personalInfo;

  @NonNull
  public final LinearLayout sendSms;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final LinearLayout userHeaderBottom;

  @NonNull
  public final ImageView userSex;

  /**
   * Stores the references unchecked. Several parameters share TextView, ImageView or LinearLayout
   * types, so reordering arguments can compile while miswiring fields.
   */
  public UserInfoViewBinding(@NonNull UserInfoView rootView, @NonNull UserHeadView avatar,
      @NonNull ExpLevelViewBinding expLevel, @NonNull LinearLayout flowInterest,
      @NonNull TextView follow, @NonNull ImageView followIcon, @NonNull LinearLayout followOpGroup,
      @NonNull TextView introduction, @NonNull TextView name,
      @NonNull ExpandableHeightGridView personalInfo, @NonNull LinearLayout sendSms,
      @NonNull TextView tvVip, @NonNull LinearLayout userHeaderBottom, @NonNull ImageView userSex) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.expLevel = expLevel;
    this.flowInterest = flowInterest;
    this.follow = follow;
    this.followIcon = followIcon;
    this.followOpGroup = followOpGroup;
    this.introduction = introduction;
    this.name = name;
    this.personalInfo = personalInfo;
    this.sendSms = sendSms;
    this.tvVip = tvVip;
    this.userHeaderBottom = userHeaderBottom;
    this.userSex = userSex;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public UserInfoView getRootView() {
    return rootView;
  }

  @NonNull
  public static UserInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the UserInfoView root rather than the parent.
    View root = inflater.inflate(R.layout.user_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each lookup falls through on success. Any break jumps past the return to the throw, with id
    // naming the failed lookup.
    missingId: {
      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The id searched for is exp_level_view, while the field is named expLevel.
      id = R.id.exp_level_view;
      // Kept as a plain View, since choosing the included layout's root type is left to
      // ExpLevelViewBinding.bind.
      View expLevelView = ViewBindings.findChildViewById(rootView, id);
      if (expLevelView == null) {
        break missingId;
      }
      // Runs only after the null check, so an absent include is reported here as exp_level_view.
      // Anything ExpLevelViewBinding.bind throws passes straight out of this method, because the
      // labeled block catches nothing.
      ExpLevelViewBinding expLevel = ExpLevelViewBinding.bind(expLevelView);

      id = R.id.flow_interest;
      LinearLayout flowInterest = ViewBindings.findChildViewById(rootView, id);
      if (flowInterest == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_icon;
      ImageView followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.follow_op_group;
      LinearLayout followOpGroup = ViewBindings.findChildViewById(rootView, id);
      if (followOpGroup == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Searched after name and before send_sms. If several are missing, this order decides which
      // id the message shows.
      id = R.id.personal_info;
      ExpandableHeightGridView personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.send_sms;
      LinearLayout sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.user_header_bottom;
      LinearLayout userHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderBottom == null) {
        break missingId;
      }

      // Last lookup. Passing it means all required children, including the include, were found.
      id = R.id.user_sex;
      ImageView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      // The root is cast to UserInfoView only here. A root of another type fails with
      // ClassCastException, and only when no id is missing.
      return new UserInfoViewBinding((UserInfoView) rootView, avatar, expLevel, flowInterest,
          follow, followIcon, followOpGroup, introduction, name, personalInfo, sendSms, tvVip,
          userHeaderBottom, userSex);
    }
    // The numeric id is turned into its full resource name for the message. An id unknown to the
    // root's resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
