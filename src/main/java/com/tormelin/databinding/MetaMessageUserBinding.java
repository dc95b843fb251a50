/*
 * Ties the meta_message_user layout to typed fields. inflate builds the view tree from
 * R.layout.meta_message_user, may add it to a parent, and then hands the new root to bind. bind
 * looks up 24 child views by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names its id. If every view is found, bind builds the
 * binding, whose public final fields point at those views. The binding only holds references: the
 * views stay owned by the inflated tree, and getRoot returns the LinearLayout that bind was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

/**
 * A view binding class for the layout file layout/meta_message_user.xml.
 * 
 * @see ViewBinding
 */
public final class MetaMessageUserBinding implements ViewBinding {

  /**
   * Holds the view passed to bind after a cast to LinearLayout, so the layout's top element must
   * be a LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout flowInterest;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final UserHeadView headAvatar;

  @NonNull
  public final LinearLayout layoutVipStar;

  @NonNull
  public final RelativeLayout leftLayout;

  /**
   * Looked up by R.id.linearLayout_sexAndVip, so the field name does not follow its id.
   */
  @NonNull
  public final LinearLayout sexAndVipLayout;

  @NonNull
  public final TextView moreLinks;

  @NonNull
  public final ImageView moreLinks1;

  /**
   * A NavigationBar rather than a platform widget; the generic lookup in bind casts whatever view
   * carries this id, so a view of another type there makes bind throw ClassCastException.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView official;

  @NonNull
  public final LinearLayout sendSms;

  /**
   * Looked up by R.id.user_detial_linearlayout, so the field name does not follow its id.
   */
  @NonNull
  public final LinearLayout userDetailLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userReadBooks;

  @NonNull
  public final ImageView userVip;

  /**
   * vipCrown1 through vipSun2 are eight ImageViews, each found by the vip_ id with the same stem
   * and number, such as vip_crown1 or vip_sun2, and each required by bind.
   */
  @NonNull
  public final ImageView vipCrown1;

  @NonNull
  public final ImageView vipCrown2;

  @NonNull
  public final ImageView vipMonth1;

  @NonNull
  public final ImageView vipMonth2;

  @NonNull
  public final ImageView vipStar1;

  @NonNull
  public final ImageView vipStar2;

  @NonNull
  public final ImageView vipSun1;

  @NonNull
  public final ImageView vipSun2;

  public MetaMessageUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flowInterest, @NonNull TextView follow, @NonNull ImageView followIcon,
      @NonNull UserHeadView headAvatar, @NonNull LinearLayout layoutVipStar,
      @NonNull RelativeLayout leftLayout, @NonNull LinearLayout sexAndVipLayout,
      @NonNull TextView moreLinks, @NonNull ImageView moreLinks1,
      @NonNull NavigationBar navigationBar, @NonNull ImageView official,
      @NonNull LinearLayout sendSms, @NonNull LinearLayout userDetailLayout,
      @NonNull TextView userName, @NonNull LinearLayout userReadBooks, @NonNull ImageView userVip,
      @NonNull ImageView vipCrown1, @NonNull ImageView vipCrown2, @NonNull ImageView vipMonth1,
      @NonNull ImageView vipMonth2, @NonNull ImageView vipStar1, @NonNull ImageView vipStar2,
      @NonNull ImageView vipSun1, @NonNull ImageView vipSun2) {
    this.rootLayout = rootView;
    this.flowInterest = flowInterest;
    this.follow = follow;
    this.followIcon = followIcon;
    this.headAvatar = headAvatar;
    this.layoutVipStar = layoutVipStar;
    this.leftLayout = leftLayout;
    this.sexAndVipLayout = sexAndVipLayout;
    this.moreLinks = moreLinks;
    this.moreLinks1 = moreLinks1;
    this.navigationBar = navigationBar;
    this.official = official;
    this.sendSms = sendSms;
    this.userDetailLayout = userDetailLayout;
    this.userName = userName;
    this.userReadBooks = userReadBooks;
    this.userVip = userVip;
    this.vipCrown1 = vipCrown1;
    this.vipCrown2 = vipCrown2;
    this.vipMonth1 = vipMonth1;
    this.vipMonth2 = vipMonth2;
    this.vipStar1 = vipStar1;
    this.vipStar2 = vipStar2;
    this.vipSun1 = vipSun1;
    this.vipSun2 = vipSun2;
  }

  /**
   * Returns the same LinearLayout on every call, the object to attach to a window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout params from, so the root's
   * layout_ attributes are not turned into params until something adds it to a parent.
   */
  @NonNull
  public static MetaMessageUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater with attachToRoot false, so the root gets layout params that
   * match the parent's type while staying detached; only when attachToParent is true is it then
   * added with addView, which puts it after the parent's existing children. Either way bind runs
   * on the new root, so a layout that lacks any required id fails here.
   */
  @NonNull
  public static MetaMessageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_message_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the views under rootView, not rootView itself, and the result is
   * cast to the declared type. Example: if both follow_icon and user_name are absent, the lookups
   * for flow_interest, follow and follow_icon run, the third returns null, and the loop breaks
   * with id still R.id.follow_icon; user_name is never checked.
   */
  @NonNull
  public static MetaMessageUserBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    // A break skips every later lookup and the return, which is why id is declared outside the
    // block: it is the only value still in scope at the throw.
    missingId: {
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

      id = R.id.head_avatar;
      UserHeadView headAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headAvatar == null) {
        break missingId;
      }

      id = R.id.layout_vip_star;
      LinearLayout layoutVipStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipStar == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_sexAndVip;
      LinearLayout sexAndVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexAndVipLayout == null) {
        break missingId;
      }

      id = R.id.more_links;
      TextView moreLinks = ViewBindings.findChildViewById(rootView, id);
      if (moreLinks == null) {
        break missingId;
      }

      id = R.id.more_links1;
      ImageView moreLinks1 = ViewBindings.findChildViewById(rootView, id);
      if (moreLinks1 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.official;
      ImageView official = ViewBindings.findChildViewById(rootView, id);
      if (official == null) {
        break missingId;
      }

      id = R.id.send_sms;
      LinearLayout sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.user_detial_linearlayout;
      LinearLayout userDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDetailLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_read_books;
      LinearLayout userReadBooks = ViewBindings.findChildViewById(rootView, id);
      if (userReadBooks == null) {
        break missingId;
      }

      id = R.id.user_vip;
      ImageView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      id = R.id.vip_crown1;
      ImageView vipCrown1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown1 == null) {
        break missingId;
      }

      id = R.id.vip_crown2;
      ImageView vipCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown2 == null) {
        break missingId;
      }

      id = R.id.vip_month1;
      ImageView vipMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth1 == null) {
        break missingId;
      }

      id = R.id.vip_month2;
      ImageView vipMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth2 == null) {
        break missingId;
      }

      id = R.id.vip_star1;
      ImageView vipStar1 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar1 == null) {
        break missingId;
      }

      id = R.id.vip_star2;
      ImageView vipStar2 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar2 == null) {
        break missingId;
      }

      id = R.id.vip_sun1;
      ImageView vipSun1 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun1 == null) {
        break missingId;
      }

      id = R.id.vip_sun2;
      ImageView vipSun2 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun2 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded, so every argument is non-null; the cast ties
      // getRoot's return type to the layout's top element.
      return new MetaMessageUserBinding((LinearLayout) rootView, flowInterest, follow, followIcon,
          headAvatar, layoutVipStar, leftLayout, sexAndVipLayout, moreLinks, moreLinks1,
          navigationBar, official, sendSms, userDetailLayout, userName, userReadBooks, userVip,
          vipCrown1, vipCrown2, vipMonth1, vipMonth2, vipStar1, vipStar2, vipSun1, vipSun2);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, so the
    // message reads like "Missing required view with ID: ...:id/follow_icon"; the failure surfaces
    // as an exception rather than a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
