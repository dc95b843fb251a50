/*
 * Binds R.layout.layout_friend_item, a RelativeLayout root holding a UserHeadView, a nickname
 * TextView and two ImageViews. The inflate overloads create the row and pass it to bind, while
 * bind alone can attach to an existing row view. Lookups stop at the first missing id, and a
 * NullPointerException carries that id's resource name, so a layout edit that drops or renames a
 * child fails as soon as the row is bound.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

/**
 * 关注，粉丝item的视图Binding
 **/
public final class LayoutFriendItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final UserHeadView friendHead;

  @NonNull
  public final TextView friendNickname;

  @NonNull
  public final ImageView userSex;

  /**
   * vip用户的UI标示。
   **/
  @NonNull
  public final ImageView userVip;

  /**
   * The constructor stores whatever views it is given without checking them; only bind verifies
   * that each required child exists.
   */
  public LayoutFriendItemBinding(@NonNull RelativeLayout rootView,
      @NonNull UserHeadView friendHead, @NonNull TextView friendNickname,
      @NonNull ImageView userSex, @NonNull ImageView userVip) {
    this.rootView = rootView;
    this.friendHead = friendHead;
    this.friendNickname = friendNickname;
    this.userSex = userSex;
    this.userVip = userVip;
  }

  @NonNull
  public RelativeLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the row its layout params from the
    // parent while leaving attachment to the code below.
    View root = inflater.inflate(R.layout.layout_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendItemBinding bind(@NonNull View rootView) {
    int id;
    // The four children are looked up in field order, and a break skips the rest, so only the
    // first absent id is reported.
    missingId: {
      id = R.id.friend_head;
      UserHeadView friendHead = ViewBindings.findChildViewById(rootView, id);
      if (friendHead == null) {
        break missingId;
      }

      // The id is spelled differently from the field name; the lookup must use the id exactly as
      // the layout declares it.
      id = R.id.friend_nicename;
      TextView friendNickname = ViewBindings.findChildViewById(rootView, id);
      if (friendNickname == null) {
        break missingId;
      }

      id = R.id.user_sex;
      ImageView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_vip;
      ImageView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      // A row layout whose root is not a RelativeLayout fails at this cast even when all four
      // children exist.
      return new LayoutFriendItemBinding((RelativeLayout) rootView, friendHead, friendNickname,
          userSex, userVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
