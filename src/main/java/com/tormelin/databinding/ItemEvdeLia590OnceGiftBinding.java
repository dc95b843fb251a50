/*
 * Inflates or wraps the item_coin_bundle_590_once_gift layout and holds its root ConstraintLayout
 * plus two TextViews and an ImageView. The inflate overloads build the view tree and pass it to
 * bind, which checks act_gift, act_old_gift and gift_img in that order and throws on the first one
 * absent, so a returned binding always has all three.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemEvdeLia590OnceGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actGift;

  @NonNull
  public final TextView actOldGift;

  @NonNull
  public final ImageView giftImg;

  public ItemEvdeLia590OnceGiftBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actGift, @NonNull TextView actOldGift, @NonNull ImageView giftImg) {
    this.rootLayout = rootLayout;
    this.actGift = actGift;
    this.actOldGift = actOldGift;
    this.giftImg = giftImg;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemEvdeLia590OnceGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvdeLia590OnceGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the addView call
    // performs the attach, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_coin_bundle_590_once_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvdeLia590OnceGiftBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.act_gift;
      TextView actGift = ViewBindings.findChildViewById(rootView, id);
      if (actGift == null) {
        break missingId;
      }

      id = R.id.act_old_gift;
      TextView actOldGift = ViewBindings.findChildViewById(rootView, id);
      if (actOldGift == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      // Casting to ConstraintLayout ties bind to this layout's root type; a root of a different
      // view class raises ClassCastException here.
      return new ItemEvdeLia590OnceGiftBinding((ConstraintLayout) rootView, actGift, actOldGift,
          giftImg);
    }
    // If only gift_img is missing, id still holds R.id.gift_img from the last step, so its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
