/*
 * Gives typed access to a coin list item: a FrameLayout root that contains a ConstraintLayout
 * background with name, price, coupon and extra views. inflate builds the tree from
 * R.layout.list_item_coin and always routes it through bind. bind looks up the ten children in
 * order and throws on the first one missing. The two Group fields are ConstraintLayout helpers, so
 * changing their visibility also changes the visibility of the views they reference in the layout.
 * The other fields each address a single view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemCoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Looked up by id like the other fields, so it is a view below the root FrameLayout, not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout bgItem;

  @NonNull
  public final Group couponGroup;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView extraConner;

  @NonNull
  public final Group extraGroup;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private ListItemCoinBinding(@NonNull FrameLayout rootLayout, @NonNull ConstraintLayout bgItem,
      @NonNull Group couponGroup, @NonNull ImageView couponIcon, @NonNull TextView couponText,
      @NonNull TextView extraConner, @NonNull Group extraGroup, @NonNull ImageView extraIcon,
      @NonNull TextView extraText, @NonNull TextView name, @NonNull TextView price) {
    this.rootLayout = rootLayout;
    this.bgItem = bgItem;
    this.couponGroup = couponGroup;
    this.couponIcon = couponIcon;
    this.couponText = couponText;
    this.extraConner = extraConner;
    this.extraGroup = extraGroup;
    this.extraIcon = extraIcon;
    this.extraText = extraText;
    this.name = name;
    this.price = price;
  }

  /**
   * Returns the same object as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListItemCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent still shapes the layout params, but the caller must add
   * the view itself. When it is true, parent must be non-null.
   */
  @NonNull
  public static ListItemCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in this order: bg_item, coupon_group, coupon_icon, coupon_text,
   * extra_conner, extra_group, extra_icon, extra_text, name, price. The first missing one is named
   * in the exception. For example, a layout lacking both extra_icon and price reports extra_icon.
   */
  @NonNull
  public static ListItemCoinBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path with id
    // still set.
    missingId: {
      id = R.id.bg_item;
      ConstraintLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.coupon_group;
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.extra_conner;
      TextView extraConner = ViewBindings.findChildViewById(rootView, id);
      if (extraConner == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires a FrameLayout root.
      return new ListItemCoinBinding((FrameLayout) rootView, bgItem, couponGroup, couponIcon,
          couponText, extraConner, extraGroup, extraIcon, extraText, name, price);
    }
    // Resolves the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
