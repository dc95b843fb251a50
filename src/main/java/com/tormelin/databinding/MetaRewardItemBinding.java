/*
 * Wraps the meta_reward_item layout, rooted in a ConstraintLayout, in typed references to twelve
 * child views: text views, icons, a rounded image, a Space and two ConstraintLayout Group helpers.
 * inflate and inflateAttach build the tree and pass its root to bind. bind checks every ID in turn
 * and builds the binding only if all twelve are present.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class MetaRewardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView giftNum;

  /**
   * A Group draws nothing itself; setting its visibility applies to every view it references in
   * the layout, and the same holds for groupGift.
   */
  @NonNull
  public final Group groupCoin;

  @NonNull
  public final Group groupGift;

  @NonNull
  public final ImageView iconCoins;

  @NonNull
  public final ImageView iconGift;

  /**
   * Bound from R.id.imgv, not an ID matching the field name, so code that looks this view up by ID
   * must use imgv.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView more;

  /**
   * Bound from R.id.name; the field is called nameView rather than name.
   */
  @NonNull
  public final TextView nameView;

  /**
   * A Space takes up room in the layout but draws nothing, so this reference serves size or
   * position, not content.
   */
  @NonNull
  public final Space panelGift;

  @NonNull
  public final TextView record;

  @NonNull
  public final TextView time;

  public MetaRewardItemBinding(@NonNull ConstraintLayout root, @NonNull TextView author,
      @NonNull TextView giftNum, @NonNull Group groupCoin, @NonNull Group groupGift,
      @NonNull ImageView iconCoins, @NonNull ImageView iconGift, @NonNull RoundedImageView image,
      @NonNull ImageView more, @NonNull TextView nameView, @NonNull Space panelGift,
      @NonNull TextView record, @NonNull TextView time) {
    this.root = root;
    this.author = author;
    this.giftNum = giftNum;
    this.groupCoin = groupCoin;
    this.groupGift = groupGift;
    this.iconCoins = iconCoins;
    this.iconGift = iconGift;
    this.image = image;
    this.more = more;
    this.nameView = nameView;
    this.panelGift = panelGift;
    this.record = record;
    this.time = time;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MetaRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MetaRewardItemBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving inflate the parent but false builds layout params from the root's XML attributes
    // without adding the root; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.meta_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in constructor order, and the first one that returns null breaks to
    // the throw. If both icon_coins and more are absent, only icon_coins is reported, since id was
    // last set there.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.group_coin;
      Group groupCoin = ViewBindings.findChildViewById(rootView, id);
      if (groupCoin == null) {
        break missingId;
      }

      id = R.id.group_gift;
      Group groupGift = ViewBindings.findChildViewById(rootView, id);
      if (groupGift == null) {
        break missingId;
      }

      id = R.id.icon_coins;
      ImageView iconCoins = ViewBindings.findChildViewById(rootView, id);
      if (iconCoins == null) {
        break missingId;
      }

      id = R.id.icon_gift;
      ImageView iconGift = ViewBindings.findChildViewById(rootView, id);
      if (iconGift == null) {
        break missingId;
      }

      id = R.id.imgv;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.panel_gift;
      Space panelGift = ViewBindings.findChildViewById(rootView, id);
      if (panelGift == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MetaRewardItemBinding((ConstraintLayout) rootView, author, giftNum, groupCoin,
          groupGift, iconCoins, iconGift, image, more, nameView, panelGift, record, time);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
