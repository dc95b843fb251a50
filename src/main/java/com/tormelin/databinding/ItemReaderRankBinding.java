/*
 * Binds the item_reader_rank layout: a LinearLayout root with two ImageViews and three TextViews.
 * The inflate overloads produce the tree, and bind turns it into a binding after confirming that
 * all five children exist. The checks run in the order content, giftImg, time, userHead, userName.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemReaderRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView userHead;

  @NonNull
  public final TextView userName;

  public ItemReaderRankBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView giftImg, @NonNull TextView time, @NonNull ImageView userHead,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.content = content;
    this.giftImg = giftImg;
    this.time = time;
    this.userHead = userHead;
    this.userName = userName;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root. The real attach, if requested, happens
    // on the next lines and dereferences parent.
    View root = inflater.inflate(R.layout.item_reader_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderRankBinding bind(@NonNull View rootView) {
    int id;
    // With five sequential checks, the reported id is the earliest missing one: if both time and
    // userName are absent, only time is named.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.giftImg;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.userHead;
      ImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and every child reference has already been checked
      // non-null, matching the @NonNull fields.
      return new ItemReaderRankBinding((LinearLayout) rootView, content, giftImg, time, userHead,
          userName);
    }
    // The message appends the package-qualified resource name, so a missing view is reported by
    // its name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
