/*
 * Binds layout_message_right_up_panel, a LinearLayout root holding two required images, iv_friend
 * and iv_xiaoan. Both inflate overloads end in bind. bind looks up iv_friend first and iv_xiaoan
 * second, and throws on the first absent one, so a returned binding always holds both references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutMessageRightUpPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivXiaoan;

  public LayoutMessageRightUpPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFriend, @NonNull ImageView ivXiaoan) {
    this.rootView = rootView;
    this.ivFriend = ivFriend;
    this.ivXiaoan = ivXiaoan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no container to resolve against.
   * The caller must add the root where it is needed.
   */
  @NonNull
  public static LayoutMessageRightUpPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageRightUpPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_message_right_up_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree containing these ids, provided the root is a LinearLayout. Otherwise the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static LayoutMessageRightUpPanelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_friend;
      ImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.iv_xiaoan;
      ImageView ivXiaoan = ViewBindings.findChildViewById(rootView, id);
      if (ivXiaoan == null) {
        break missingId;
      }

      return new LayoutMessageRightUpPanelBinding((LinearLayout) rootView, ivFriend, ivXiaoan);
    }
    // getResourceName turns the failing id into its full resource name, so the message names
    // iv_friend or iv_xiaoan rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
