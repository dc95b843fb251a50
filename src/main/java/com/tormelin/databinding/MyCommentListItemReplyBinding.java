/*
 * Binds the my_comment_list_item_reply layout: a RelativeLayout root and sixteen child views.
 * Compared with MyCommentListItemBinding it adds book_read_img, comment_user_comment,
 * comment_user_name, comment_wrapper, user_comment_button, user_comment_replay and
 * user_comment_time, and leaves out score_container, stars and user_title. The inflate overloads
 * create the tree and pass it to bind, which resolves each child by id and either returns a
 * binding with every field set or throws for the first id it cannot resolve. Instances hold no
 * state beyond these final view references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class MyCommentListItemReplyBinding implements ViewBinding {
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
  public final TextView userComment;

  @NonNull
  public final Button userCommentButton;

  @NonNull
  public final TextView userCommentReplay;

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Assigns the seventeen arguments as given; unlike bind it verifies nothing, so a directly
   * constructed instance is only as complete as its caller makes it.
   */
  public MyCommentListItemReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead, @NonNull ImageView bookReadImg,
      @NonNull TextView commentTime, @NonNull TextView commentUserComment,
      @NonNull TextView commentUserName, @NonNull LinearLayout commentWrapper,
      @NonNull RelativeLayout layoutUser, @NonNull TextView score, @NonNull TextView userComment,
      @NonNull Button userCommentButton, @NonNull TextView userCommentReplay,
      @NonNull TextView userCommentTime, @NonNull UserHeadView userImg,
      @NonNull RelativeLayout userImgNameTimeWrapper, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookRead = bookRead;
    this.bookReadImg = bookReadImg;
    this.commentTime = commentTime;
    this.commentUserComment = commentUserComment;
    this.commentUserName = commentUserName;
    this.commentWrapper = commentWrapper;
    this.layoutUser = layoutUser;
    this.score = score;
    this.userComment = userComment;
    this.userCommentButton = userCommentButton;
    this.userCommentReplay = userCommentReplay;
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static MyCommentListItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached item without parent layout parameters; the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root; parent only lends layout
    // parameters. Attaching happens on the next line, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.my_comment_list_item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommentListItemReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block exits through a break only for a missing view, and id then identifies it. With
    // sixteen lookups in alphabetical id order, a layout lacking both comment_wrapper and
    // user_name reports comment_wrapper, the seventh lookup, because the search stops there and
    // user_name is never reached.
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

      id = R.id.user_comment;
      TextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_comment_button;
      // findChildViewById is generic, so the result is cast to Button at this assignment; a view
      // of another type under user_comment_button throws ClassCastException here instead of
      // reaching the null check.
      Button userCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (userCommentButton == null) {
        break missingId;
      }

      id = R.id.user_comment_replay;
      TextView userCommentReplay = ViewBindings.findChildViewById(rootView, id);
      if (userCommentReplay == null) {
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

      // Reached only after all sixteen views resolve; the root must also be a RelativeLayout or
      // this cast throws.
      return new MyCommentListItemReplyBinding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentUserComment, commentUserName, commentWrapper, layoutUser,
          score, userComment, userCommentButton, userCommentReplay, userCommentTime, userImg,
          userImgNameTimeWrapper, userName);
    }
    // getResourceName gives the full package:type/entry form of the failing id, so the exception
    // names the layout entry, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
