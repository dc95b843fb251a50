/*
 * Wraps the inflated menu-header layout and holds a typed reference to each of its child views,
 * plus a nested binding for the experience-level sub-layout, so callers reach them without
 * repeated lookups. Control runs from either inflate overload into bind, which searches the root
 * for every required id in a fixed sequence and hands the results to the constructor. If any
 * lookup comes back empty, bind throws instead of returning, so a binding that exists always has
 * every field filled. The instance only stores references; it keeps no other state and has no
 * required call order once built.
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
import com.tormelin.UserHeadView;
import com.tormelin.widgets.SpaceView;

/**
 * Every reference is final and set once in the constructor, so a binding describes the view tree
 * as it was when bind ran; a freshly inflated tree needs a new binding.
 */
public final class LayoutShellMenuHeaderBinding implements ViewBinding {
  /**
   * The layout's root, returned by both getRoot and getRootLayout; bind obtains it by casting the
   * view it is given.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final SpaceView changduCoinGroup;

  @NonNull
  public final TextView changduCoinTextview;

  @NonNull
  public final SpaceView dividerCoin;

  @NonNull
  public final SpaceView dividerRecharge;

  // exp_level_view
  @NonNull
  public final ExpLevelViewBinding expLevelView;

  @NonNull
  public final SpaceView giftCoinGroup;

  @NonNull
  public final TextView giftCoinTextview;

  /**
   * Typed as a ConstraintLayout Group, a helper living inside the same constraint layout rather
   * than an ordinary drawn view; bind still requires it like any other child.
   */
  @NonNull
  public final Group groupRecharge;

  @NonNull
  public final ImageView ivChangduToPerson;

  @NonNull
  public final ImageView ivPhoneBind;

  @NonNull
  public final ImageView loginShow;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView newerRecharge;

  @NonNull
  public final ImageView rechargeButton;

  @NonNull
  public final TextView rechargeTx;

  @NonNull
  public final SpaceView rlChargeArea;

  @NonNull
  public final SpaceView rlSignArea;

  @NonNull
  public final ImageView signButton;

  @NonNull
  public final TextView signTx;

  @NonNull
  public final TextView titleCoin;

  @NonNull
  public final TextView titleGiftCoin;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final Group userPanel;

  /**
   * Only assigns fields and performs no lookup or null check, so bind is the place where the
   * presence of every view is enforced.
   */
  public LayoutShellMenuHeaderBinding(@NonNull ConstraintLayout root, @NonNull UserHeadView avatar,
      @NonNull SpaceView changduCoinGroup, @NonNull TextView changduCoinTextview,
      @NonNull SpaceView dividerCoin, @NonNull SpaceView dividerRecharge,
      @NonNull ExpLevelViewBinding expLevelView, @NonNull SpaceView giftCoinGroup,
      @NonNull TextView giftCoinTextview, @NonNull Group groupRecharge,
      @NonNull ImageView ivChangduToPerson, @NonNull ImageView ivPhoneBind,
      @NonNull ImageView loginShow, @NonNull TextView name, @NonNull ImageView newerRecharge,
      @NonNull ImageView rechargeButton, @NonNull TextView rechargeTx,
      @NonNull SpaceView rlChargeArea, @NonNull SpaceView rlSignArea,
      @NonNull ImageView signButton, @NonNull TextView signTx, @NonNull TextView titleCoin,
      @NonNull TextView titleGiftCoin, @NonNull TextView tvNameTip, @NonNull Group userPanel) {
    this.root = root;
    this.avatar = avatar;
    this.changduCoinGroup = changduCoinGroup;
    this.changduCoinTextview = changduCoinTextview;
    this.dividerCoin = dividerCoin;
    this.dividerRecharge = dividerRecharge;
    this.expLevelView = expLevelView;
    this.giftCoinGroup = giftCoinGroup;
    this.giftCoinTextview = giftCoinTextview;
    this.groupRecharge = groupRecharge;
    this.ivChangduToPerson = ivChangduToPerson;
    this.ivPhoneBind = ivPhoneBind;
    this.loginShow = loginShow;
    this.name = name;
    this.newerRecharge = newerRecharge;
    this.rechargeButton = rechargeButton;
    this.rechargeTx = rechargeTx;
    this.rlChargeArea = rlChargeArea;
    this.rlSignArea = rlSignArea;
    this.signButton = signButton;
    this.signTx = signTx;
    this.titleCoin = titleCoin;
    this.titleGiftCoin = titleGiftCoin;
    this.tvNameTip = tvNameTip;
    this.userPanel = userPanel;
  }

  /**
   * Satisfies ViewBinding with the root widened to View; getRootLayout returns the same object
   * with its ConstraintLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it to a hierarchy.
   */
  @NonNull
  public static LayoutShellMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a given parent only supplies layout params;
   * attaching is done by addView instead. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static LayoutShellMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shell_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child fails only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutShellMenuHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id just searched;
    // reaching the return means all were found. Lookups run in field order, so when several views
    // are missing only the first in this sequence is reported.
    missingId: {
      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.changdu_coin_group;
      SpaceView changduCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (changduCoinGroup == null) {
        break missingId;
      }

      id = R.id.changdu_coin_textview;
      TextView changduCoinTextview = ViewBindings.findChildViewById(rootView, id);
      if (changduCoinTextview == null) {
        break missingId;
      }

      id = R.id.divider_coin;
      SpaceView dividerCoin = ViewBindings.findChildViewById(rootView, id);
      if (dividerCoin == null) {
        break missingId;
      }

      id = R.id.divider_recharge;
      SpaceView dividerRecharge = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecharge == null) {
        break missingId;
      }

      // This child is found as a plain View and then handed to ExpLevelViewBinding.bind, so the
      // nested layout's own views are handled by that binding, not here.
      id = R.id.exp_level_view;
      View expLevelView = ViewBindings.findChildViewById(rootView, id);
      if (expLevelView == null) {
        break missingId;
      }
      ExpLevelViewBinding binding_expLevelView = ExpLevelViewBinding.bind(expLevelView);

      id = R.id.gift_coin_group;
      SpaceView giftCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinGroup == null) {
        break missingId;
      }

      id = R.id.gift_coin_textview;
      TextView giftCoinTextview = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinTextview == null) {
        break missingId;
      }

      id = R.id.group_recharge;
      Group groupRecharge = ViewBindings.findChildViewById(rootView, id);
      if (groupRecharge == null) {
        break missingId;
      }

      id = R.id.iv_changdu_to_person;
      ImageView ivChangduToPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivChangduToPerson == null) {
        break missingId;
      }

      id = R.id.iv_phone_bind;
      ImageView ivPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBind == null) {
        break missingId;
      }

      id = R.id.login_show;
      ImageView loginShow = ViewBindings.findChildViewById(rootView, id);
      if (loginShow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newer_recharge;
      ImageView newerRecharge = ViewBindings.findChildViewById(rootView, id);
      if (newerRecharge == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      ImageView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.recharge_tx;
      TextView rechargeTx = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTx == null) {
        break missingId;
      }

      id = R.id.rl_charge_area;
      SpaceView rlChargeArea = ViewBindings.findChildViewById(rootView, id);
      if (rlChargeArea == null) {
        break missingId;
      }

      id = R.id.rl_sign_area;
      SpaceView rlSignArea = ViewBindings.findChildViewById(rootView, id);
      if (rlSignArea == null) {
        break missingId;
      }

      id = R.id.sign_button;
      ImageView signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.sign_tx;
      TextView signTx = ViewBindings.findChildViewById(rootView, id);
      if (signTx == null) {
        break missingId;
      }

      id = R.id.title_coin;
      TextView titleCoin = ViewBindings.findChildViewById(rootView, id);
      if (titleCoin == null) {
        break missingId;
      }

      id = R.id.title_gift_coin;
      TextView titleGiftCoin = ViewBindings.findChildViewById(rootView, id);
      if (titleGiftCoin == null) {
        break missingId;
      }

      id = R.id.tv_name_tip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.user_panel;
      Group userPanel = ViewBindings.findChildViewById(rootView, id);
      if (userPanel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, only after all child lookups succeeded.
      return new LayoutShellMenuHeaderBinding((ConstraintLayout) rootView, avatar,
          changduCoinGroup, changduCoinTextview, dividerCoin, dividerRecharge,
          binding_expLevelView, giftCoinGroup, giftCoinTextview, groupRecharge, ivChangduToPerson,
          ivPhoneBind, loginShow, name, newerRecharge, rechargeButton, rechargeTx, rlChargeArea,
          rlSignArea, signButton, signTx, titleCoin, titleGiftCoin, tvNameTip, userPanel);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. For
    // example, if avatar is found but changdu_coin_group is not, id holds R.id.changdu_coin_group
    // here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as an unchecked NullPointerException at bind time, so callers
    // need no try block but crash if an id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
