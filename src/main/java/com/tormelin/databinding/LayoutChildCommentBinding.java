/*
 * Gives typed, non-null references to the views of the layout_child_comment layout, whose root is
 * a LinearLayout. The inflate overloads build that tree and hand its root to bind; bind looks up
 * fourteen children by id in a fixed order, takes container straight from the root, and constructs
 * the binding only once all were found. The first missing child stops the lookups and is reported
 * by resource name in a NullPointerException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChildCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView childDriver;

  @NonNull
  public final TextView commentDivider1;

  @NonNull
  public final TextView commentDivider2;

  @NonNull
  public final TextView commentDivider3;

  @NonNull
  public final TextView commentDivider4;

  @NonNull
  public final TextView commentDivider5;

  @NonNull
  public final TextView commentMore;

  @NonNull
  public final TextView commentTv1;

  @NonNull
  public final TextView commentTv2;

  @NonNull
  public final TextView commentTv3;

  @NonNull
  public final TextView commentTv4;

  @NonNull
  public final TextView commentTv5;

  /**
   * Not a separate child: bind stores the root here too, so container and rootView are the same
   * object and changes through either affect the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView supportList;

  @NonNull
  public final TextView totalSupportCount;

  public LayoutChildCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView childDriver,
      @NonNull TextView commentDivider1, @NonNull TextView commentDivider2,
      @NonNull TextView commentDivider3, @NonNull TextView commentDivider4,
      @NonNull TextView commentDivider5, @NonNull TextView commentMore,
      @NonNull TextView commentTv1, @NonNull TextView commentTv2, @NonNull TextView commentTv3,
      @NonNull TextView commentTv4, @NonNull TextView commentTv5, @NonNull LinearLayout container,
      @NonNull TextView supportList, @NonNull TextView totalSupportCount) {
    this.rootView = rootView;
    this.childDriver = childDriver;
    this.commentDivider1 = commentDivider1;
    this.commentDivider2 = commentDivider2;
    this.commentDivider3 = commentDivider3;
    this.commentDivider4 = commentDivider4;
    this.commentDivider5 = commentDivider5;
    this.commentMore = commentMore;
    this.commentTv1 = commentTv1;
    this.commentTv2 = commentTv2;
    this.commentTv3 = commentTv3;
    this.commentTv4 = commentTv4;
    this.commentTv5 = commentTv5;
    this.container = container;
    this.supportList = supportList;
    this.totalSupportCount = totalSupportCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChildCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own LinearLayout root rather
    // than the parent, which bind relies on for its cast; when attachToParent is true, addView
    // attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_child_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the listed order and id is reassigned before each, so a break reports the
    // first absent view; e.g. if comment_divider3 is missing, the block exits on the fourth check
    // with id set to comment_divider3 and the later ten lookups are skipped.
    missingId: {
      id = R.id.child_driver;
      // findChildViewById searches the descendants of rootView, and the assignment checks the
      // found view against TextView, so an id bound to another view class throws
      // ClassCastException here.
      TextView childDriver = ViewBindings.findChildViewById(rootView, id);
      if (childDriver == null) {
        break missingId;
      }

      id = R.id.comment_divider1;
      TextView commentDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider1 == null) {
        break missingId;
      }

      id = R.id.comment_divider2;
      TextView commentDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider2 == null) {
        break missingId;
      }

      id = R.id.comment_divider3;
      TextView commentDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider3 == null) {
        break missingId;
      }

      id = R.id.comment_divider4;
      TextView commentDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider4 == null) {
        break missingId;
      }

      id = R.id.comment_divider5;
      TextView commentDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider5 == null) {
        break missingId;
      }

      id = R.id.commentMore;
      TextView commentMore = ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.commentTV1;
      TextView commentTv1 = ViewBindings.findChildViewById(rootView, id);
      if (commentTv1 == null) {
        break missingId;
      }

      id = R.id.commentTV2;
      TextView commentTv2 = ViewBindings.findChildViewById(rootView, id);
      if (commentTv2 == null) {
        break missingId;
      }

      id = R.id.commentTV3;
      TextView commentTv3 = ViewBindings.findChildViewById(rootView, id);
      if (commentTv3 == null) {
        break missingId;
      }

      id = R.id.commentTV4;
      TextView commentTv4 = ViewBindings.findChildViewById(rootView, id);
      if (commentTv4 == null) {
        break missingId;
      }

      id = R.id.commentTV5;
      TextView commentTv5 = ViewBindings.findChildViewById(rootView, id);
      if (commentTv5 == null) {
        break missingId;
      }

      // The root itself serves as container, so this step has no lookup and cannot cause a break;
      // the cast fails with ClassCastException if the layout root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.supportList;
      TextView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.total_support_count;
      TextView totalSupportCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSupportCount == null) {
        break missingId;
      }

      // All fourteen looked-up children are non-null here, matching the @NonNull fields.
      return new LayoutChildCommentBinding((LinearLayout) rootView, childDriver, commentDivider1,
          commentDivider2, commentDivider3, commentDivider4, commentDivider5, commentMore,
          commentTv1, commentTv2, commentTv3, commentTv4, commentTv5, container, supportList,
          totalSupportCount);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name, so the
    // message names the missing view, e.g. ending in id/total_support_count when only the last
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
