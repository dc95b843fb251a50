/*
 * Gives typed, non-null references to the views of the layout_child_comment_ebase layout, whose
 * root is a LinearLayout. The inflate overloads build the tree and pass its root to bind, which
 * looks up nine children by id in order, reuses the root as container, and constructs the binding
 * only after every lookup succeeded; otherwise it throws a NullPointerException naming the first
 * missing view.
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

public final class LayoutChildCommentEbaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView childDriver;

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
   * Set by bind to the root, so container and rootView are one object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView supportList;

  /**
   * A LinearLayout found by id below the root, distinct from container.
   */
  @NonNull
  public final LinearLayout supportListParent;

  public LayoutChildCommentEbaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childDriver, @NonNull TextView commentMore, @NonNull TextView commentTv1,
      @NonNull TextView commentTv2, @NonNull TextView commentTv3, @NonNull TextView commentTv4,
      @NonNull TextView commentTv5, @NonNull LinearLayout container, @NonNull TextView supportList,
      @NonNull LinearLayout supportListParent) {
    this.rootView = rootView;
    this.childDriver = childDriver;
    this.commentMore = commentMore;
    this.commentTv1 = commentTv1;
    this.commentTv2 = commentTv2;
    this.commentTv3 = commentTv3;
    this.commentTv4 = commentTv4;
    this.commentTv5 = commentTv5;
    this.container = container;
    this.supportList = supportList;
    this.supportListParent = supportListParent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChildCommentEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildCommentEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; the parent
    // only supplies layout params, and addView attaches the root when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_child_comment_ebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildCommentEbaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so on a break it names the first view missing in this
    // order; e.g. with commentTV1 absent the third check breaks and the six later lookups never
    // run.
    missingId: {
      id = R.id.child_driver;
      TextView childDriver = ViewBindings.findChildViewById(rootView, id);
      if (childDriver == null) {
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

      // No lookup for container, so it can never trigger a break; the cast needs a LinearLayout
      // root.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.supportList;
      TextView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.supportList_parent;
      // The found view must be a LinearLayout; another class with this id throws
      // ClassCastException on assignment.
      LinearLayout supportListParent = ViewBindings.findChildViewById(rootView, id);
      if (supportListParent == null) {
        break missingId;
      }

      return new LayoutChildCommentEbaseBinding((LinearLayout) rootView, childDriver, commentMore,
          commentTv1, commentTv2, commentTv3, commentTv4, commentTv5, container, supportList,
          supportListParent);
    }
    // getResourceName turns the id into its package:type/entry name for the message, e.g. ending
    // in id/supportList_parent if only that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
