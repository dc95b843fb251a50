/*
 * Wraps the book_detail_comment_item layout in a binding with one final field per view. The layout
 * is a ConstraintLayout root with nine required children, including a UserHeadView, a RecyclerView
 * and a rating bar. inflate builds the tree and hands it to bind. bind resolves each id in field
 * order and either constructs the binding or throws, naming the first id it could not find.
 * Because every field is set once, a binding stays tied to the single tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.willy.ratingbar.BaseRatingBar;

public final class BookDetailCommentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final TextView msgCount;

  /**
   * R.id.star is also looked up by the book content info binding. Lookups search only below the
   * given root, so each binding finds the star within its own tree.
   */
  @NonNull
  public final BaseRatingBar star;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView upCount;

  @NonNull
  public final TextView userName;

  public BookDetailCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentContent, @NonNull ImageView dislike, @NonNull UserHeadView header,
      @NonNull RecyclerView iconList, @NonNull TextView msgCount, @NonNull BaseRatingBar star,
      @NonNull TextView time, @NonNull TextView upCount, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.dislike = dislike;
    this.header = header;
    this.iconList = iconList;
    this.msgCount = msgCount;
    this.star = star;
    this.time = time;
    this.upCount = upCount;
    this.userName = userName;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent afterwards when asked, so getRoot returns this
    // layout's root. parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.book_detail_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailCommentItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id left at that entry. For example, if
    // comment_content and dislike are found but header is missing, the exception reports header.
    missingId: {
      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_list;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.msg_count;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
        break missingId;
      }

      id = R.id.star;
      BaseRatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.up_count;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the tree's root is not a ConstraintLayout.
      return new BookDetailCommentItemBinding((ConstraintLayout) rootView, commentContent, dislike,
          header, iconList, msgCount, star, time, upCount, userName);
    }
    // getResourceName gives the id in its package:id/name form, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
