/*
 * Binds the my_comment_list_item_reply_ebase layout, a RelativeLayout root with eighteen child
 * views: those of MyCommentListItemReplyBinding without user_comment_replay, plus comment_title,
 * score_container and stars. inflate creates the tree and hands it to bind, which looks up every
 * child by id in alphabetical order of id name. Only a complete set reaches the constructor; the
 * first missing id is raised as a NullPointerException carrying its resource name. Each field is
 * final, so the binding stays fixed to the tree it was built from.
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

public final class MyCommentListItemReplyEbaseBinding implements ViewBinding {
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
  public final Button userCommentButton;

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Copies the nineteen arguments into the fields without any check; bind is the path that
   * guarantees each view exists, so direct callers must supply valid views themselves.
   */
  public MyCommentListItemReplyEbaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead, @NonNull ImageView bookReadImg,
      @NonNull TextView commentTime, @NonNull TextView commentTitle,
      @NonNull TextView commentUserComment, @NonNull TextView commentUserName,
      @NonNull LinearLayout commentWrapper, @NonNull RelativeLayout layoutUser,
      @NonNull TextView score, @NonNull LinearLayout scoreContainer, @NonNull TextView stars,
      @NonNull TextView userComment, @NonNull Button userCommentButton,
      @NonNull TextView userCommentTime, @NonNull UserHeadView userImg,
      @NonNull RelativeLayout userImgNameTimeWrapper, @NonNull TextView userName) {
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
    this.userCommentButton = userCommentButton;
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the root with the RelativeLayout type that bind established by casting.
    return rootView;
  }

  @NonNull
  public static MyCommentListItemReplyEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching; the root gets no container layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItemReplyEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root for bind; the parent only serves
    // for layout parameters and is attached to below, where a null parent with attachToParent true
    // would fail on addView.
    View root = inflater.inflate(R.layout.my_comment_list_item_reply_ebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommentListItemReplyEbaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failing lookup breaks out with id naming the absent view, and success returns from
    // inside, so code after the block runs only on failure. Example: if the layout has book_name,
    // book_read, book_read_img and comment_time but no comment_title, the fifth check breaks with
    // id equal to R.id.comment_title, and the thirteen views after it are not searched.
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

      id = R.id.user_comment_button;
      Button userCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (userCommentButton == null) {
        break missingId;
      }

      id = R.id.user_comment_time;
      TextView userCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (userCommentTime == null) {
        break missingId;
      }

      id = R.id.user_img;
      // The lookup result is cast to UserHeadView on assignment, so a view of another type under
      // user_img throws ClassCastException before the null check runs.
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

      // All eighteen children exist at this point; the remaining requirement is that the root be a
      // RelativeLayout, or this cast throws.
      return new MyCommentListItemReplyEbaseBinding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentTitle, commentUserComment, commentUserName,
          commentWrapper, layoutUser, score, scoreContainer, stars, userComment, userCommentButton,
          userCommentTime, userImg, userImgNameTimeWrapper, userName);
    }
    // Resolves the id to its package:type/entry name through the root's Resources, so the message
    // identifies the missing layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
