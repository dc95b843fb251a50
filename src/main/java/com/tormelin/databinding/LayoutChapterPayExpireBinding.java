/*
 * Binds an expiry notice layout whose root is a ConstraintLayout holding title, message and action
 * texts plus three plain views. Inflating goes through bind, which resolves the children by ID in
 * a fixed order and throws naming the first absent one. The content layout is not looked up at
 * all. It is the root itself, so rootLayout and contentLayout always refer to the same object in a
 * binding built by bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.JustifyTextView;

public final class LayoutChapterPayExpireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionText;

  /**
   * bgView, bottomView and topView are typed as View, so any widget under those IDs satisfies bind
   * without a cast failure.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View bottomView;

  /**
   * The message uses a JustifyTextView from the common view package, so the view under
   * R.id.message must be of that type or a subclass.
   */
  @NonNull
  public final JustifyTextView messageText;

  /**
   * In bindings built by bind this is the root view itself, not a separate child. Changes made
   * through it also affect rootLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topView;

  public LayoutChapterPayExpireBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actionText, @NonNull View bgView, @NonNull View bottomView,
      @NonNull JustifyTextView messageText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull View topView) {
    this.rootLayout = rootLayout;
    this.actionText = actionText;
    this.bgView = bgView;
    this.bottomView = bottomView;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayExpireBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The lookups run in the order action, bg, bottom, message, title, top. For example, if bottom
    // and top are both missing, bottom is reported.
    missingId: {
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.message;
      JustifyTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The content layout comes from casting the root, not from a lookup, so this step never
      // exits the block. It does, however, throw ClassCastException early if the root is not a
      // ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // rootView is passed twice, once cast for rootLayout and once already held as contentLayout,
      // so both fields receive the same reference.
      return new LayoutChapterPayExpireBinding((ConstraintLayout) rootView, actionText, bgView,
          bottomView, messageText, contentLayout, titleText, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPayExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes produce no LayoutParams, leaving them for
    // the caller to supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached. The flag decides attachment, and it needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
