/*
 * Binds the views of the bundle_simple_layout resource to typed, final fields, so callers reach
 * each child without their own findViewById calls. Control enters through either inflate overload,
 * which inflates the layout and hands the root to bind, or directly through bind when the view
 * tree already exists. bind looks up thirty-seven children in a fixed order and only then calls
 * the private constructor, so an instance exists only once every lookup has succeeded. Every field
 * is final and set once in the constructor, so an instance carries no mutable state of its own. A
 * layout missing any listed id makes bind throw rather than return a partial binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

/**
 * Implements ViewBinding, whose one required method here is getRoot; the public fields are the
 * handles callers use to reach each child view.
 */
public final class BundleSimpleLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast to ConstraintLayout; it is private and reached only
   * through getRoot, which returns the concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addReward;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView dividerDailyFree;

  @NonNull
  public final ImageView dividerGift;

  @NonNull
  public final ImageView dividerOnceFree;

  @NonNull
  public final SpaceView gap;

  /**
   * One of five ConstraintLayout Group fields; a Group's visibility applies to the views it
   * references in the layout, so one call can show or hide a whole block of views.
   */
  @NonNull
  public final Group groupDailyFree;

  @NonNull
  public final Group groupDailyGift;

  @NonNull
  public final Group groupOnceFree;

  @NonNull
  public final Group groupOnceGift;

  @NonNull
  public final Group groupReward;

  @NonNull
  public final SpaceView highLight;

  @NonNull
  public final ImageView iconDailyFree;

  @NonNull
  public final ImageView iconDailyGift;

  @NonNull
  public final ImageView iconOnceFree;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceGiftStyle;

  @NonNull
  public final ImageView iconOnceMoney;

  @NonNull
  public final ImageView iconPercentTip;

  @NonNull
  public final ImageView iconReward;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView labelDailyFree;

  @NonNull
  public final TextView labelOnceFree;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyMsg;

  @NonNull
  public final TextView moneyOrigin;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView totalFreeCard;

  @NonNull
  public final TextView txtDailyCorner;

  @NonNull
  public final TextView txtDailyFree;

  @NonNull
  public final TextView txtDailyGift;

  @NonNull
  public final TextView txtOnceCorner;

  @NonNull
  public final TextView txtOnceFree;

  @NonNull
  public final TextView txtOnceGift;

  @NonNull
  public final TextView txtOnceMoney;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. The parameter order must match the call in bind exactly: many neighbouring
   * parameters share a type, so a swapped pair would still compile but bind the wrong views.
   */
  private BundleSimpleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addReward,
      @NonNull SpaceView bgView, @NonNull CustomCountDowView countDown,
      @NonNull ImageView dividerDailyFree, @NonNull ImageView dividerGift,
      @NonNull ImageView dividerOnceFree, @NonNull SpaceView gap, @NonNull Group groupDailyFree,
      @NonNull Group groupDailyGift, @NonNull Group groupOnceFree, @NonNull Group groupOnceGift,
      @NonNull Group groupReward, @NonNull SpaceView highLight, @NonNull ImageView iconDailyFree,
      @NonNull ImageView iconDailyGift, @NonNull ImageView iconOnceFree,
      @NonNull ImageView iconOnceGift, @NonNull ImageView iconOnceGiftStyle,
      @NonNull ImageView iconOnceMoney, @NonNull ImageView iconPercentTip,
      @NonNull ImageView iconReward, @NonNull ImageView ivTip, @NonNull TextView labelDailyFree,
      @NonNull TextView labelOnceFree, @NonNull TextView money, @NonNull TextView moneyMsg,
      @NonNull TextView moneyOrigin, @NonNull TextView percent, @NonNull TextView specialCorner,
      @NonNull TextView totalFreeCard, @NonNull TextView txtDailyCorner,
      @NonNull TextView txtDailyFree, @NonNull TextView txtDailyGift,
      @NonNull TextView txtOnceCorner, @NonNull TextView txtOnceFree, @NonNull TextView txtOnceGift,
      @NonNull TextView txtOnceMoney) {
    // The fields hold references to the live views from the inflated tree, so any change made
    // through a field shows on screen.
    this.rootView = rootView;
    this.addReward = addReward;
    this.bgView = bgView;
    this.countDown = countDown;
    this.dividerDailyFree = dividerDailyFree;
    this.dividerGift = dividerGift;
    this.dividerOnceFree = dividerOnceFree;
    this.gap = gap;
    this.groupDailyFree = groupDailyFree;
    this.groupDailyGift = groupDailyGift;
    this.groupOnceFree = groupOnceFree;
    this.groupOnceGift = groupOnceGift;
    this.groupReward = groupReward;
    this.highLight = highLight;
    this.iconDailyFree = iconDailyFree;
    this.iconDailyGift = iconDailyGift;
    this.iconOnceFree = iconOnceFree;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceGiftStyle = iconOnceGiftStyle;
    this.iconOnceMoney = iconOnceMoney;
    this.iconPercentTip = iconPercentTip;
    this.iconReward = iconReward;
    this.ivTip = ivTip;
    this.labelDailyFree = labelDailyFree;
    this.labelOnceFree = labelOnceFree;
    this.money = money;
    this.moneyMsg = moneyMsg;
    this.moneyOrigin = moneyOrigin;
    this.percent = percent;
    this.specialCorner = specialCorner;
    this.totalFreeCard = totalFreeCard;
    this.txtDailyCorner = txtDailyCorner;
    this.txtDailyFree = txtDailyFree;
    this.txtDailyGift = txtDailyGift;
    this.txtOnceCorner = txtOnceCorner;
    this.txtOnceFree = txtOnceFree;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowing the View return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent from which to build LayoutParams for the root,
   * and nothing is attached.
   */
  @NonNull
  public static BundleSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams for the
    // root, and it makes the call return the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.bundle_simple_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any existing view tree, such as one inflated elsewhere. The root is cast only in the
   * final return, after all lookups succeed, so a root that is not a ConstraintLayout throws
   * ClassCastException only when every child id is present.
   */
  @NonNull
  public static BundleSimpleLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id so the error can name it.
    int id;
    // The labelled block lets any failed lookup jump to the error code below with a single break,
    // while the success path returns from inside the block and never reaches that code.
    missingId: {
      // Each step assigns id before its lookup, so after a break id still holds the id that
      // failed. For example, with add_reward present but bg_view absent, the first check passes,
      // the second breaks, and id ends as R.id.bg_view.
      id = R.id.add_reward;
      ImageView addReward = ViewBindings.findChildViewById(rootView, id);
      if (addReward == null) {
        break missingId;
      }

      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.divider_daily_free;
      ImageView dividerDailyFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerDailyFree == null) {
        break missingId;
      }

      id = R.id.divider_gift;
      ImageView dividerGift = ViewBindings.findChildViewById(rootView, id);
      if (dividerGift == null) {
        break missingId;
      }

      id = R.id.divider_once_free;
      ImageView dividerOnceFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerOnceFree == null) {
        break missingId;
      }

      id = R.id.gap;
      SpaceView gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.group_daily_free;
      Group groupDailyFree = ViewBindings.findChildViewById(rootView, id);
      if (groupDailyFree == null) {
        break missingId;
      }

      id = R.id.group_daily_gift;
      Group groupDailyGift = ViewBindings.findChildViewById(rootView, id);
      if (groupDailyGift == null) {
        break missingId;
      }

      id = R.id.group_once_free;
      Group groupOnceFree = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceFree == null) {
        break missingId;
      }

      id = R.id.group_once_gift;
      Group groupOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGift == null) {
        break missingId;
      }

      id = R.id.group_reward;
      Group groupReward = ViewBindings.findChildViewById(rootView, id);
      if (groupReward == null) {
        break missingId;
      }

      id = R.id.high_light;
      SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.icon_daily_free;
      ImageView iconDailyFree = ViewBindings.findChildViewById(rootView, id);
      if (iconDailyFree == null) {
        break missingId;
      }

      id = R.id.icon_daily_gift;
      ImageView iconDailyGift = ViewBindings.findChildViewById(rootView, id);
      if (iconDailyGift == null) {
        break missingId;
      }

      id = R.id.icon_once_free;
      ImageView iconOnceFree = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceFree == null) {
        break missingId;
      }

      id = R.id.icon_once_gift;
      ImageView iconOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_once_gift_style;
      ImageView iconOnceGiftStyle = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceGiftStyle == null) {
        break missingId;
      }

      id = R.id.icon_once_money;
      ImageView iconOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceMoney == null) {
        break missingId;
      }

      id = R.id.icon_percent_tip;
      ImageView iconPercentTip = ViewBindings.findChildViewById(rootView, id);
      if (iconPercentTip == null) {
        break missingId;
      }

      id = R.id.icon_reward;
      ImageView iconReward = ViewBindings.findChildViewById(rootView, id);
      if (iconReward == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.label_daily_free;
      TextView labelDailyFree = ViewBindings.findChildViewById(rootView, id);
      if (labelDailyFree == null) {
        break missingId;
      }

      id = R.id.label_once_free;
      TextView labelOnceFree = ViewBindings.findChildViewById(rootView, id);
      if (labelOnceFree == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_msg;
      TextView moneyMsg = ViewBindings.findChildViewById(rootView, id);
      if (moneyMsg == null) {
        break missingId;
      }

      id = R.id.money_origin;
      TextView moneyOrigin = ViewBindings.findChildViewById(rootView, id);
      if (moneyOrigin == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.total_free_card;
      TextView totalFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (totalFreeCard == null) {
        break missingId;
      }

      id = R.id.txt_daily_corner;
      TextView txtDailyCorner = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyCorner == null) {
        break missingId;
      }

      id = R.id.txt_daily_free;
      TextView txtDailyFree = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyFree == null) {
        break missingId;
      }

      id = R.id.txt_daily_gift;
      TextView txtDailyGift = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyGift == null) {
        break missingId;
      }

      id = R.id.txt_once_corner;
      TextView txtOnceCorner = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceCorner == null) {
        break missingId;
      }

      id = R.id.txt_once_free;
      TextView txtOnceFree = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceFree == null) {
        break missingId;
      }

      id = R.id.txt_once_gift;
      TextView txtOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceGift == null) {
        break missingId;
      }

      id = R.id.txt_once_money;
      TextView txtOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceMoney == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument here is non-null.
      return new BundleSimpleLayoutBinding((ConstraintLayout) rootView, addReward, bgView, countDown,
          dividerDailyFree, dividerGift, dividerOnceFree, gap, groupDailyFree, groupDailyGift,
          groupOnceFree, groupOnceGift, groupReward, highLight, iconDailyFree, iconDailyGift,
          iconOnceFree, iconOnceGift, iconOnceGiftStyle, iconOnceMoney, iconPercentTip, iconReward,
          ivTip, labelDailyFree, labelOnceFree, money, moneyMsg, moneyOrigin, percent, specialCorner,
          totalFreeCard, txtDailyCorner, txtDailyFree, txtDailyGift, txtOnceCorner, txtOnceFree,
          txtOnceGift, txtOnceMoney);
    }
    // getResourceName returns the full package:type/entry form, such as a name ending in id/money,
    // so the message identifies the view by its layout id rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
