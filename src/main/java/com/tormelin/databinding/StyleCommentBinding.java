/*
 * Gives typed access to the views of the style_comment layout: an ILinearLayout root plus 35
 * required children, some of them custom StyleAvatarView, StyleBookCoverView and ILinearLayout
 * views. inflate builds the tree and hands its root to bind, which can also be used on a tree
 * inflated elsewhere. bind looks the children up one by one in a fixed order and builds the
 * binding only when every one is found. The first absent id stops the search and is reported by
 * resource name in a NullPointerException. All fields are final and set once in the constructor,
 * so the references never change afterwards.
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
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.zone.style.view.StyleAvatarView;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * The references point into the tree that was passed to bind, and nothing here refreshes them if
 * that tree's children are later replaced.
 */
public final class StyleCommentBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns, typed as ILinearLayout so callers can use that type's
   * members without a cast.
   */
  @NonNull
  public final ILinearLayout rootView;

  @NonNull
  public final ImageView appCover;

  @NonNull
  public final StyleAvatarView avatar;

  @NonNull
  public final TextView bookDetail;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final View driver;

  @NonNull
  public final TextView extend;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final TextView msgCount;

  @NonNull
  public final ImageView newsCover;

  @NonNull
  public final TextView note;

  /**
   * This shares the root's ILinearLayout type but is a separate view, looked up by its own id
   * beneath the root.
   */
  @NonNull
  public final ILinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelLeft;

  @NonNull
  public final LinearLayout panelRight;

  @NonNull
  public final RelativeLayout panelRight2;

  @NonNull
  public final ImageView replyImageView;

  @NonNull
  public final LinearLayout reward;

  @NonNull
  public final TextView rewardCoin;

  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final TextView rightInfo;

  @NonNull
  public final TextView statInfo;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitleNew;

  /**
   * The three subTitle_new1 to subTitle_new3 views are typed as plain View, so only View members
   * are available on them without a cast.
   */
  @NonNull
  public final View subTitleNew1;

  @NonNull
  public final View subTitleNew2;

  @NonNull
  public final View subTitleNew3;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView upCount;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout vipStar;

  @NonNull
  public final View vipV;

  @NonNull
  public final TextView yuepiao;

  /**
   * Stores each argument as given, with no null checks; bind is the path that ensures all 36
   * references are non-null before calling this.
   */
  public StyleCommentBinding(@NonNull ILinearLayout rootView, @NonNull ImageView appCover,
      @NonNull StyleAvatarView avatar, @NonNull TextView bookDetail, @NonNull RelativeLayout bottom,
      @NonNull TextView commentTitle, @NonNull TextView content, @NonNull StyleBookCoverView cover,
      @NonNull View driver, @NonNull TextView extend, @NonNull ImageView giftImg,
      @NonNull TextView giftNum, @NonNull TextView msgCount, @NonNull ImageView newsCover,
      @NonNull TextView note, @NonNull ILinearLayout panelInfo, @NonNull LinearLayout panelLeft,
      @NonNull LinearLayout panelRight, @NonNull RelativeLayout panelRight2,
      @NonNull ImageView replyImageView, @NonNull LinearLayout reward, @NonNull TextView rewardCoin,
      @NonNull TextView rewardCount, @NonNull TextView rightInfo, @NonNull TextView statInfo,
      @NonNull TextView subTitle, @NonNull TextView subTitleNew, @NonNull View subTitleNew1,
      @NonNull View subTitleNew2, @NonNull View subTitleNew3, @NonNull RelativeLayout top,
      @NonNull TextView upCount, @NonNull TextView userName, @NonNull LinearLayout vipStar,
      @NonNull View vipV, @NonNull TextView yuepiao) {
    this.rootView = rootView;
    this.appCover = appCover;
    this.avatar = avatar;
    this.bookDetail = bookDetail;
    this.bottom = bottom;
    this.commentTitle = commentTitle;
    this.content = content;
    this.cover = cover;
    this.driver = driver;
    this.extend = extend;
    this.giftImg = giftImg;
    this.giftNum = giftNum;
    this.msgCount = msgCount;
    this.newsCover = newsCover;
    this.note = note;
    this.panelInfo = panelInfo;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.panelRight2 = panelRight2;
    this.replyImageView = replyImageView;
    this.reward = reward;
    this.rewardCoin = rewardCoin;
    this.rewardCount = rewardCount;
    this.rightInfo = rightInfo;
    this.statInfo = statInfo;
    this.subTitle = subTitle;
    this.subTitleNew = subTitleNew;
    this.subTitleNew1 = subTitleNew1;
    this.subTitleNew2 = subTitleNew2;
    this.subTitleNew3 = subTitleNew3;
    this.top = top;
    this.upCount = upCount;
    this.userName = userName;
    this.vipStar = vipStar;
    this.vipV = vipV;
    this.yuepiao = yuepiao;
  }

  /**
   * Returns the same object as getRoot, but with its concrete ILinearLayout type.
   */
  @NonNull
  public ILinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies the ViewBinding contract with the root typed as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it itself.
   */
  @NonNull
  public static StyleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while returning the layout's own root rather than parent, which is what bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.style_comment, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent argument must
    // be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup runs only after any attach, so if a view is missing, the exception is thrown
    // after the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's root ILinearLayout; each child is searched beneath it
   * with ViewBindings.findChildViewById.
   */
  @NonNull
  public static StyleCommentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below; only a
    // complete set reaches the return inside it.
    missingId: {
      // Lookups run in declaration order, so if several views are missing only the first in this
      // order is reported; with both avatar and note absent, for example, the message names
      // avatar.
      id = R.id.app_cover;
      ImageView appCover = ViewBindings.findChildViewById(rootView, id);
      if (appCover == null) {
        break missingId;
      }

      id = R.id.avatar;
      // findChildViewById is generic and the result is assigned straight to the custom type, so a
      // view of another class under this id fails with ClassCastException here, not with the
      // missing-view error.
      StyleAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bookDetail;
      TextView bookDetail = ViewBindings.findChildViewById(rootView, id);
      if (bookDetail == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.driver;
      // Like vipV and the subTitle_new1 to subTitle_new3 views, this is bound as plain View, so
      // any view class under that id is accepted.
      View driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.extend;
      TextView extend = ViewBindings.findChildViewById(rootView, id);
      if (extend == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.msgCount;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
        break missingId;
      }

      id = R.id.news_cover;
      ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
      if (newsCover == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.panel_info;
      ILinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_left;
      LinearLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      id = R.id.panel_right;
      LinearLayout panelRight = ViewBindings.findChildViewById(rootView, id);
      if (panelRight == null) {
        break missingId;
      }

      id = R.id.panel_right2;
      RelativeLayout panelRight2 = ViewBindings.findChildViewById(rootView, id);
      if (panelRight2 == null) {
        break missingId;
      }

      id = R.id.replyImageView;
      ImageView replyImageView = ViewBindings.findChildViewById(rootView, id);
      if (replyImageView == null) {
        break missingId;
      }

      id = R.id.reward;
      LinearLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.rewardCoin;
      TextView rewardCoin = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoin == null) {
        break missingId;
      }

      id = R.id.rewardCount;
      TextView rewardCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardCount == null) {
        break missingId;
      }

      id = R.id.rightInfo;
      TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.statInfo;
      TextView statInfo = ViewBindings.findChildViewById(rootView, id);
      if (statInfo == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subTitle_new;
      TextView subTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew == null) {
        break missingId;
      }

      id = R.id.subTitle_new1;
      View subTitleNew1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew1 == null) {
        break missingId;
      }

      id = R.id.subTitle_new2;
      View subTitleNew2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew2 == null) {
        break missingId;
      }

      id = R.id.subTitle_new3;
      View subTitleNew3 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew3 == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.upCount;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_star;
      LinearLayout vipStar = ViewBindings.findChildViewById(rootView, id);
      if (vipStar == null) {
        break missingId;
      }

      id = R.id.vip_v;
      View vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      // This is the last required id; getting past this check means all 35 children were found.
      id = R.id.yuepiao;
      TextView yuepiao = ViewBindings.findChildViewById(rootView, id);
      if (yuepiao == null) {
        break missingId;
      }

      // The unchecked cast of rootView is the only check on the root's type, so a root that is not
      // an ILinearLayout throws ClassCastException after all children were found.
      return new StyleCommentBinding((ILinearLayout) rootView, appCover, avatar, bookDetail, bottom,
          commentTitle, content, cover, driver, extend, giftImg, giftNum, msgCount, newsCover, note,
          panelInfo, panelLeft, panelRight, panelRight2, replyImageView, reward, rewardCoin,
          rewardCount, rightInfo, statInfo, subTitle, subTitleNew, subTitleNew1, subTitleNew2,
          subTitleNew3, top, upCount, userName, vipStar, vipV, yuepiao);
    }
    // getResourceName turns the saved numeric id into its package:type/name form; an absent
    // vip_star, for example, gives a name ending in id/vip_star.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
