/*
 * Binds the item_present_list layout to typed fields for a RelativeLayout root and six named
 * descendants of mixed view types. The single-argument inflate delegates with no parent, and the
 * three-argument form inflates and optionally attaches. Both end in bind, which resolves each
 * child by id and either returns a filled instance or throws. The fields are final and set once in
 * the constructor, so a binding keeps the views it was built with.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemPresentListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final HorizontalScrollView rtImg;

  @NonNull
  public final RelativeLayout rtName;

  @NonNull
  public final ImageView userHead;

  @NonNull
  public final TextView userIndex;

  @NonNull
  public final TextView userName;

  public ItemPresentListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout giftLayout,
      @NonNull HorizontalScrollView rtImg, @NonNull RelativeLayout rtName,
      @NonNull ImageView userHead, @NonNull TextView userIndex, @NonNull TextView userName) {
    this.rootView = rootView;
    this.giftLayout = giftLayout;
    this.rtImg = rtImg;
    this.rtName = rtName;
    this.userHead = userHead;
    this.userIndex = userIndex;
    this.userName = userName;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, while getRoot below exposes the same
   * object as a plain View for the ViewBinding contract.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the root layout params suited to parent but
    // leaves adding to the check below. Calling with attachToParent true and a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_present_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresentListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from gift_layout to user_name. The first null breaks out of the
    // block with id naming that view, so later views are not searched.
    missingId: {
      id = R.id.gift_layout;
      LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.rt_img;
      HorizontalScrollView rtImg = ViewBindings.findChildViewById(rootView, id);
      if (rtImg == null) {
        break missingId;
      }

      id = R.id.rt_name;
      RelativeLayout rtName = ViewBindings.findChildViewById(rootView, id);
      if (rtName == null) {
        break missingId;
      }

      id = R.id.user_head;
      ImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_index;
      TextView userIndex = ViewBindings.findChildViewById(rootView, id);
      if (userIndex == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemPresentListBinding((RelativeLayout) rootView, giftLayout, rtImg, rtName,
          userHead, userIndex, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
