/*
 * Binds the style_gift_form layout: a LinearLayout root with a gift image, an avatar view and two
 * text views. bind finds four children by id and stops at the first missing one. It fills
 * giftLayout from the root itself rather than from a lookup. Both inflate overloads hand the
 * inflated root to bind.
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
import com.tormelin.zone.style.view.StyleAvatarView;

public final class StyleGiftFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView giftImage;

  /**
   * Holds the same object as rootLayout, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final TextView userGift;

  @NonNull
  public final StyleAvatarView userHead;

  @NonNull
  public final TextView userName;

  public StyleGiftFormBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView giftImage,
      @NonNull LinearLayout giftLayout, @NonNull TextView userGift,
      @NonNull StyleAvatarView userHead, @NonNull TextView userName) {
    this.rootLayout = rootLayout;
    this.giftImage = giftImage;
    this.giftLayout = giftLayout;
    this.userGift = userGift;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleGiftFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleGiftFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root, which bind needs. The root
    // is then attached through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.style_gift_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleGiftFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      // No id is set for this step because it is a cast, not a lookup. A root that is not a
      // LinearLayout throws ClassCastException here; id still holds R.id.img_gift at that point
      // but is never read.
      LinearLayout giftLayout = (LinearLayout) rootView;

      id = R.id.user_gift;
      TextView userGift = ViewBindings.findChildViewById(rootView, id);
      if (userGift == null) {
        break missingId;
      }

      id = R.id.user_head;
      StyleAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootLayout and once as giftLayout.
      return new StyleGiftFormBinding((LinearLayout) rootView, giftImage, giftLayout, userGift,
          userHead, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
