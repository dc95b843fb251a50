/*
 * Holds the same twelve child views and RelativeLayout root as MyCommentListItemBinding, but
 * inflates them from the my_comment_list_item_ebase layout. inflate creates the view tree and
 * hands it to bind; bind looks up each child by id and builds the binding only if every one is
 * present, otherwise it throws a NullPointerException naming the first absent id. Fields are final
 * and set once, so a binding stays tied to the tree it was built from.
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

public final class MyCommentListItemEbaseBinding implements ViewBinding {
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
   * Takes the views on trust: nothing here checks them, so only instances made by bind are known
   * to match the layout.
   */
  public MyCommentListItemEbaseBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookName,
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
    // The root already has the RelativeLayout type because bind cast it, so callers can use it as
    // one without casting again.
    return rootView;
  }

  @NonNull
  public static MyCommentListItemEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the returned root carries no
    // layout parameters from any container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItemEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with true it returns parent instead of the
    // new root that bind must receive.
    View root = inflater.inflate(R.layout.my_comment_list_item_ebase, parent, false);
    // Calling with attachToParent true and a null parent throws on addView; the flag only works
    // together with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommentListItemEbaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null result ends the search with id still holding that view's id. Say book_name,
    // book_read, comment_time and layout_user resolve but score does not: the fifth break leaves
    // id at R.id.score, and score_container through user_title are never looked up. Because
    // success returns from inside, control falls out of the block only on a failure.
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

      // Reached only when all twelve lookups returned views; the root cast can still fail if the
      // layout's top element is not a RelativeLayout.
      return new MyCommentListItemEbaseBinding((RelativeLayout) rootView, bookName, bookRead,
          commentTime, layoutUser, score, scoreContainer, stars, userComment, userImg,
          userImgNameTimeWrapper, userName, userTitle);
    }
    // The name comes from the view's own Resources, so it is the full package:type/entry form
    // rather than the bare id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
