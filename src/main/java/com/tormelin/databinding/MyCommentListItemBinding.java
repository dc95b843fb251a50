/*
 * Inflates the my_comment_list_item layout, or wraps one already inflated, and keeps typed
 * references to twelve of its child views plus the root RelativeLayout. Both inflate overloads end
 * in bind, which searches for each child by id and throws with the resource name of the first one
 * it cannot find. Only a complete set of views reaches the constructor, so an instance from
 * inflate or bind has every field filled.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class MyCommentListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final LinearLayout bookRead;

  @NonNull
  public final TextView commentTime;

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
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTitle;

  /**
   * Stores each argument as given with no null or type check; only bind verifies the views, so
   * code that calls this constructor directly takes on that duty itself.
   */
  public MyCommentListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookName,
      @NonNull LinearLayout bookRead, @NonNull TextView commentTime,
      @NonNull RelativeLayout layoutUser, @NonNull TextView score,
      @NonNull LinearLayout scoreContainer, @NonNull TextView stars, @NonNull TextView userComment,
      @NonNull UserHeadView userImg, @NonNull RelativeLayout userImgNameTimeWrapper,
      @NonNull TextView userName, @NonNull TextView userTitle) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookRead = bookRead;
    this.commentTime = commentTime;
    this.layoutUser = layoutUser;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.stars = stars;
    this.userComment = userComment;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
    this.userTitle = userTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, typed more narrowly than ViewBinding
    // requires so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MyCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is always deferred,
    // because with true the inflater would return parent rather than the new layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.my_comment_list_item, parent, false);
    // A true flag with a null parent fails on addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommentListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, and success returns from inside the block, so
    // reaching its end always means one lookup failed. For example, if book_name and book_read are
    // found but comment_time is not, the third break leaves id equal to R.id.comment_time, the
    // message names that entry, and the remaining nine views are never searched.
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

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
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

      id = R.id.user_title;
      TextView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The cast comes only after all twelve lookups succeed, so a root that is not a
      // RelativeLayout surfaces as a ClassCastException here, not as a missing-view error.
      return new MyCommentListItemBinding((RelativeLayout) rootView, bookName, bookRead,
          commentTime, layoutUser, score, scoreContainer, stars, userComment, userImg,
          userImgNameTimeWrapper, userName, userTitle);
    }
    // Converting the numeric id to its full package:type/entry name makes the message point at the
    // layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
