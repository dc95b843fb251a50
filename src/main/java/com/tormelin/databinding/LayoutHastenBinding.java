/*
 * Binds the layout_hasten layout to typed view references, so callers reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order and throws on the first one that is absent.
 * bind can also be called directly on a tree inflated elsewhere. The result holds only final
 * references, so it always reflects the tree it was bound to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutHastenBinding implements ViewBinding {
  /**
   * The root of the bound tree, a LinearLayout. getRoot returns it, and panelRoot refers to this
   * same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout panelRoot;

  @NonNull
  public final EditText hastenTicket;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout layoutCoinItem;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final ScrollView panelRewardScroll;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final TextView ticketDesc;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final Button tvBack;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final Button tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores each reference as given, with no checks. bind is the path that ensures no reference is
   * missing and that panelRoot is the root.
   */
  public LayoutHastenBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRecharge,
      @NonNull LinearLayout panelRoot, @NonNull EditText hastenTicket, @NonNull ImageView imgUser,
      @NonNull LinearLayout layoutCoinItem, @NonNull LinearLayout panelContent,
      @NonNull ScrollView panelRewardScroll, @NonNull TextView sendHint,
      @NonNull TextView ticketDesc, @NonNull LinearLayout titlebar, @NonNull Button tvBack,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceLabel, @NonNull Button tvSend,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.panelRoot = panelRoot;
    this.hastenTicket = hastenTicket;
    this.imgUser = imgUser;
    this.layoutCoinItem = layoutCoinItem;
    this.panelContent = panelContent;
    this.panelRewardScroll = panelRewardScroll;
    this.sendHint = sendHint;
    this.ticketDesc = ticketDesc;
    this.titlebar = titlebar;
    this.tvBack = tvBack;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no container to resolve against
   * and nothing is attached.
   */
  @NonNull
  public static LayoutHastenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is then added by hand when
   * attachToParent is true. A given parent still supplies the layout params. Passing true requires
   * a non-null parent, because addView is called on it.
   */
  @NonNull
  public static LayoutHastenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hasten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required children in a fixed order. A null result from findChildViewById breaks out
   * of the labeled block to the error path, so only a complete set reaches the constructor.
   */
  @NonNull
  public static LayoutHastenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out of this block skips the return and lands on the lookup below. At that point id
    // still holds the view that failed.
    missingId: {
      id = R.id.btn_recharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      // The cast runs after the btn_recharge check. A missing btn_recharge is reported first;
      // otherwise a root that is not a LinearLayout throws ClassCastException here, before the
      // remaining lookups.
      LinearLayout panelRoot = (LinearLayout) rootView;

      id = R.id.hasten_ticket;
      EditText hastenTicket = ViewBindings.findChildViewById(rootView, id);
      if (hastenTicket == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_coin_item;
      LinearLayout layoutCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinItem == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_reward_scroll;
      ScrollView panelRewardScroll = ViewBindings.findChildViewById(rootView, id);
      if (panelRewardScroll == null) {
        break missingId;
      }

      id = R.id.send_hint;
      TextView sendHint = ViewBindings.findChildViewById(rootView, id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.ticket_desc;
      TextView ticketDesc = ViewBindings.findChildViewById(rootView, id);
      if (ticketDesc == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      Button tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      Button tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Every lookup has succeeded here. The root is cast again for the rootView field, which is
      // the same object already held in panelRoot.
      return new LayoutHastenBinding((LinearLayout) rootView, btnRecharge, panelRoot, hastenTicket,
          imgUser, layoutCoinItem, panelContent, panelRewardScroll, sendHint, ticketDesc, titlebar,
          tvBack, tvBalance, tvBalanceLabel, tvSend, tvTitle, tvUserName);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than an integer. For example, if both tv_balance and tv_send are missing, the
    // message names tv_balance because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind always surfaces as this NullPointerException and never as a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
