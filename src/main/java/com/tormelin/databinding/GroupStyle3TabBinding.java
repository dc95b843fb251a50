/*
 * Holds direct references to the views of the group_style3_tab layout, so callers reach the tab
 * RecyclerView, the message text, its Group and the two side views without id lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind can also be called alone on an
 * existing tree. It looks up each child by id in a fixed order and returns a binding only if every
 * one is found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class GroupStyle3TabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group groupMsg;

  @NonNull
  public final View leftView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final View rightView;

  @NonNull
  public final RecyclerView tabs;

  public GroupStyle3TabBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupMsg,
      @NonNull View leftView, @NonNull TextView messageView, @NonNull View rightView,
      @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.groupMsg = groupMsg;
    this.leftView = leftView;
    this.messageView = messageView;
    this.rightView = rightView;
    this.tabs = tabs;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupStyle3TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupStyle3TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because an inflater that attaches returns the parent, not
    // the layout root, and bind needs the root. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.group_style3_tab, parent, false);
    // parent must be non-null whenever attachToParent is true, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupStyle3TabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.group_msg;
      Group groupMsg = ViewBindings.findChildViewById(rootView, id);
      if (groupMsg == null) {
        break missingId;
      }

      id = R.id.left;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.right;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new GroupStyle3TabBinding((ConstraintLayout) rootView, groupMsg, leftView, messageView,
          rightView, tabs);
    }
    // id still holds the id that failed: if group_msg and left are found but msg is not, the
    // message names msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
