/*
 * Binds the views of the layout_chapter_pay_mix_card layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands its
 * root to bind. bind looks up twelve child ids in a fixed order, wraps the panel_buy view in its
 * own LayoutChargeMixItemPriceBinding, and builds the instance through the constructor. The first
 * id that finds no view stops the lookups and ends in an exception naming that id, so bind never
 * returns an instance with a view left out.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayMixCardBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout; getRoot hands back this same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView dividerGift;

  @NonNull
  public final Group groupOnceGift;

  @NonNull
  public final ImageView iconGiftTip;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceMoney;

  /**
   * Holds a nested binding built over the view with id panel_buy, so that view's children are
   * reached through this field's own fields rather than looked up here.
   */
  @NonNull
  public final LayoutChargeMixItemPriceBinding panelBuy;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AsyncViewStub topGroup;

  @NonNull
  public final SimpleTextView txtOnceGift;

  @NonNull
  public final SimpleTextView txtOnceMoney;

  /**
   * Only stores the given references and does no lookup or null check of its own, so bind is the
   * path that ensures every view was actually found.
   */
  public LayoutChapterPayMixCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView bg, @NonNull ImageView dividerGift, @NonNull Group groupOnceGift,
      @NonNull ImageView iconGiftTip, @NonNull ImageView iconOnceGift,
      @NonNull ImageView iconOnceMoney, @NonNull LayoutChargeMixItemPriceBinding panelBuy,
      @NonNull SpaceView stateDefault, @NonNull TextView subTitle, @NonNull AsyncViewStub topGroup,
      @NonNull SimpleTextView txtOnceGift, @NonNull SimpleTextView txtOnceMoney) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.dividerGift = dividerGift;
    this.groupOnceGift = groupOnceGift;
    this.iconGiftTip = iconGiftTip;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceMoney = iconOnceMoney;
    this.panelBuy = panelBuy;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.topGroup = topGroup;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static LayoutChapterPayMixCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMixCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent here only shapes the root's layout params
    // and the addView below does the attaching. A true attachToParent therefore needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_chapter_pay_mix_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMixCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block with id
    // still naming the missing view, so no later lookups run. For example, if bg is found but
    // divider_gift is not, the block exits at the second check and the message names divider_gift.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.divider_gift;
      ImageView dividerGift = ViewBindings.findChildViewById(rootView, id);
      if (dividerGift == null) {
        break missingId;
      }

      id = R.id.group_once_gift;
      Group groupOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_gift_tip;
      ImageView iconGiftTip = ViewBindings.findChildViewById(rootView, id);
      if (iconGiftTip == null) {
        break missingId;
      }

      id = R.id.icon_once_gift;
      ImageView iconOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_once_money;
      ImageView iconOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceMoney == null) {
        break missingId;
      }

      id = R.id.panel_buy;
      View panelBuy = ViewBindings.findChildViewById(rootView, id);
      if (panelBuy == null) {
        break missingId;
      }
      // The panel_buy view is bound through LayoutChargeMixItemPriceBinding before state_default
      // is looked up, so this nested bind runs ahead of the remaining checks.
      LayoutChargeMixItemPriceBinding binding_panelBuy = LayoutChargeMixItemPriceBinding.bind(panelBuy);

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.txt_once_gift;
      SimpleTextView txtOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceGift == null) {
        break missingId;
      }

      id = R.id.txt_once_money;
      SimpleTextView txtOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceMoney == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast needs rootView to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new LayoutChapterPayMixCardBinding((ConstraintLayout) rootView, bg, dividerGift,
          groupOnceGift, iconGiftTip, iconOnceGift, iconOnceMoney, binding_panelBuy, stateDefault,
          subTitle, topGroup, txtOnceGift, txtOnceMoney);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
