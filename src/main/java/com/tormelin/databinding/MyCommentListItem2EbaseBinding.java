/*
 * Binds the my_comment_list_item2_ebase layout, which has the same child IDs as
 * my_comment_list_item2 plus comment_title, score_container and stars, seventeen in all under a
 * RelativeLayout root. inflate builds the tree, and bind resolves all seventeen by ID in
 * alphabetical order before calling the constructor. The first one not found aborts the lookup
 * with an exception naming it. The fields the two bindings share carry the same names and view
 * types in both.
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

public final class MyCommentListItem2EbaseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final LinearLayout bookRead;

  @NonNull
  public final ImageView bookReadImg;

  @NonNull
  public final TextView commentTime;

  /**
   * Looked up right after comment_time, so if both comment_time and comment_title are missing, the
   * exception names comment_time.
   */
  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView commentUserComment;

  @NonNull
  public final TextView commentUserName;

  @NonNull
  public final LinearLayout commentWrapper;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView stars;

  @NonNull
  public final TextView userComment;

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Assigns the seventeen views unchanged and does no null checks of its own, so callers other
   * than bind must supply valid views themselves.
   */
  public MyCommentListItem2EbaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead,
      @NonNull ImageView bookReadImg, @NonNull TextView commentTime,
      @NonNull TextView commentTitle, @NonNull TextView commentUserComment,
      @NonNull TextView commentUserName, @NonNull LinearLayout commentWrapper,
      @NonNull RelativeLayout layoutUser, @NonNull TextView score,
      @NonNull LinearLayout scoreContainer, @NonNull TextView stars,
      @NonNull TextView userComment, @NonNull TextView userCommentTime,
      @NonNull UserHeadView userImg, @NonNull RelativeLayout userImgNameTimeWrapper,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookRead = bookRead;
    this.bookReadImg = bookReadImg;
    this.commentTime = commentTime;
    this.commentTitle = commentTitle;
    this.commentUserComment = commentUserComment;
    this.commentUserName = commentUserName;
    this.commentWrapper = commentWrapper;
    this.layoutUser = layoutUser;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.stars = stars;
    this.userComment = userComment;
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the RelativeLayout as a plain View, as the ViewBinding interface requires;
    // getRootView below gives the same object with its concrete type.
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MyCommentListItem2EbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no layout params from one and is never attached; the
    // caller adds it later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItem2EbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself, which bind needs;
    // attaching happens on the next lines, and with a null parent that would throw at addView.
    View root = inflater.inflate(R.layout.my_comment_list_item2_ebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommentListItem2EbaseBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child that is missing.
    int id;
    // id is overwritten before every lookup and read only after the block, so on a break it names
    // the first absent view in this order, which follows the alphabetical ID names, from book_name
    // first to user_name last.
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_read;
      LinearLayout bookRead = ViewBindings.findChildViewById(rootView, id);
      if (bookRead == null) {
        break missingId;
      }

      id = R.id.book_read_img;
      ImageView bookReadImg = ViewBindings.findChildViewById(rootView, id);
      if (bookReadImg == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.comment_user_comment;
      TextView commentUserComment = ViewBindings.findChildViewById(rootView, id);
      if (commentUserComment == null) {
        break missingId;
      }

      id = R.id.comment_user_name;
      TextView commentUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentUserName == null) {
        break missingId;
      }

      id = R.id.comment_wrapper;
      LinearLayout commentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (commentWrapper == null) {
        break missingId;
      }

      id = R.id.layout_user;
      RelativeLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // score_container is checked after score and before stars, so a layout lacking both
      // score_container and stars reports score_container.
      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.stars;
      TextView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.user_comment;
      TextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_comment_time;
      TextView userCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (userCommentTime == null) {
        break missingId;
      }

      id = R.id.user_img;
      UserHeadView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_img_name_time_wrapper;
      RelativeLayout userImgNameTimeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userImgNameTimeWrapper == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the cast requires the layout root
      // to be a RelativeLayout.
      return new MyCommentListItem2EbaseBinding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentTitle, commentUserComment, commentUserName,
          commentWrapper, layoutUser, score, scoreContainer, stars, userComment, userCommentTime,
          userImg, userImgNameTimeWrapper, userName);
    }
    // getResourceName yields the full name, of the form package:id/entry, so the message
    // identifies the exact layout ID that bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
