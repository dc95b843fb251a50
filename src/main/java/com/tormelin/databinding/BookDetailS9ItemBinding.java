/*
 * Binds book_detail_s9_item, a ConstraintLayout holding nine required children. These include
 * TextViews, SpaceViews, an ImageView, a RecyclerView and a ViewStub. inflate builds the tree and
 * always returns through bind. bind looks up the children one by one and stops at the first absent
 * one, throwing with its resource name. Only a complete set reaches the constructor. The binding
 * sets no listeners, adapters or text; it only exposes the views as final fields for callers to
 * configure.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class BookDetailS9ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView chapterName;

  /**
   * This is the ViewStub before inflation. Calling inflate on it swaps in the new layout and
   * returns it, while this field still points at the stub.
   */
  @NonNull
  public final ViewStub commentItem;

  @NonNull
  public final SpaceView divider;

  @NonNull
  public final ImageView iconSupportList;

  @NonNull
  public final TextView moreReply;

  /**
   * The binding assigns no adapter or layout manager to this list; callers must set both before it
   * shows rows.
   */
  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final TextView supportList;

  @NonNull
  public final TextView totalSupportCount;

  public BookDetailS9ItemBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull TextView chapterName, @NonNull ViewStub commentItem, @NonNull SpaceView divider,
      @NonNull ImageView iconSupportList, @NonNull TextView moreReply,
      @NonNull RecyclerView replyList, @NonNull TextView supportList,
      @NonNull TextView totalSupportCount) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapterName = chapterName;
    this.commentItem = commentItem;
    this.divider = divider;
    this.iconSupportList = iconSupportList;
    this.moreReply = moreReply;
    this.replyList = replyList;
    this.supportList = supportList;
    this.totalSupportCount = totalSupportCount;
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
  public static BookDetailS9ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailS9ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. Attaching happens below when requested,
    // so a non-null parent is then required.
    View root = inflater.inflate(R.layout.book_detail_s9_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailS9ItemBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in declared order, from bg through total_support_count. For example, if
    // only reply_list is missing, the first six succeed and id is left at R.id.reply_list. The
    // exception then names reply_list, and none of the later views are searched.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.comment_item;
      ViewStub commentItem = ViewBindings.findChildViewById(rootView, id);
      if (commentItem == null) {
        break missingId;
      }

      id = R.id.divider;
      SpaceView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_support_list;
      ImageView iconSupportList = ViewBindings.findChildViewById(rootView, id);
      if (iconSupportList == null) {
        break missingId;
      }

      id = R.id.more_reply;
      TextView moreReply = ViewBindings.findChildViewById(rootView, id);
      if (moreReply == null) {
        break missingId;
      }

      id = R.id.reply_list;
      RecyclerView replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.support_list;
      TextView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.total_support_count;
      TextView totalSupportCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSupportCount == null) {
        break missingId;
      }

      // The constructor receives the root cast to ConstraintLayout, so a root of another type
      // throws here after all lookups passed.
      return new BookDetailS9ItemBinding((ConstraintLayout) rootView, bg, chapterName, commentItem,
          divider, iconSupportList, moreReply, replyList, supportList, totalSupportCount);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
