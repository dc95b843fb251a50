/*
 * Binds one head_menu_lv_item row: a menu image, a more arrow, a new badge, a title and a content
 * text, with the LinearLayout root also exposed as contentLayout. inflate creates the row and
 * passes its root to bind. bind looks up the five child views in order, takes contentLayout from
 * the root without a lookup, and throws with the first missing id.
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

public final class HeadMenuLvItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  public HeadMenuLvItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuImage,
      @NonNull ImageView moreArrow, @NonNull ImageView newBadge,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.menuImage = menuImage;
    this.moreArrow = moreArrow;
    this.newBadge = newBadge;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadMenuLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMenuLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this row's LinearLayout root rather than the parent.
    // A given parent only lends layout params.
    View root = inflater.inflate(R.layout.head_menu_lv_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMenuLvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The three image views are checked before the two texts, so a missing image is reported
      // even if texts are also missing.
      id = R.id.iv_head_menu_img;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.iv_head_menu_more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.iv_head_menu_new;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      // contentLayout is the root itself, so this step cannot fail and id keeps the last looked-up
      // value.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The id is reassigned just before each lookup so that a failure here reports
      // tv_head_menu_content, not the previous image id.
      id = R.id.tv_head_menu_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_head_menu_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same LinearLayout object. The cast fails if the
      // root is another class.
      return new HeadMenuLvItemBinding((LinearLayout) rootView, menuImage, moreArrow, newBadge,
          contentLayout, contentText, titleText);
    }
    // If all three images resolve but tv_head_menu_title is missing, id is tv_head_menu_title and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
