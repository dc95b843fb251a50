/*
 * Binds the reward layout, whose root is a LinearLayout, and exposes its buttons, text fields,
 * labels and containers through typed fields. inflate builds the tree and passes the root to bind.
 * bind looks up twenty-two child views by id in a fixed order, throws with the name of the first
 * one absent, and calls the constructor only when all are found. rootLayout comes from the root
 * itself rather than a lookup, so in a binding made by bind it is the same object as rootView.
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

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was built from.
 */
public final class RewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final EditText editClearfocus;

  @NonNull
  public final EditText editTextCoin;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout layoutCoinInput;

  @NonNull
  public final LinearLayout layoutCoinItem;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final ScrollView panelRewardScroll;

  /**
   * Typed as LinearLayout. The view found for relativeLayout1 is assigned to this type, so a view
   * of another class with that id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayout1;

  /**
   * Same LinearLayout as rootView when built by bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView rewardTo;

  @NonNull
  public final LinearLayout titlebar;

  /**
   * tvBack and tvSend are typed as Button, so the views with those ids must be Button or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final Button tvBack;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final Button tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes twenty-four views in the order bind passes them. Many share a type, so swapping two
   * same-typed arguments still compiles but points fields at the wrong views.
   */
  public RewardBinding(@NonNull LinearLayout rootView, @NonNull Button btnRecharge,
      @NonNull EditText editClearfocus, @NonNull EditText editTextCoin,
      @NonNull EditText editTextContent, @NonNull ImageView imgUser,
      @NonNull LinearLayout layoutCoinInput, @NonNull LinearLayout layoutCoinItem,
      @NonNull LinearLayout layoutUserInfo, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout panelContent,
      @NonNull ScrollView panelRewardScroll, @NonNull LinearLayout relativeLayout1,
      @NonNull LinearLayout rootLayout, @NonNull TextView rewardTo, @NonNull LinearLayout titlebar,
      @NonNull Button tvBack, @NonNull TextView tvBalance, @NonNull TextView tvBalanceLabel,
      @NonNull TextView tvBookName, @NonNull Button tvSend, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.editClearfocus = editClearfocus;
    this.editTextCoin = editTextCoin;
    this.editTextContent = editTextContent;
    this.imgUser = imgUser;
    this.layoutCoinInput = layoutCoinInput;
    this.layoutCoinItem = layoutCoinItem;
    this.layoutUserInfo = layoutUserInfo;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.panelContent = panelContent;
    this.panelRewardScroll = panelRewardScroll;
    this.relativeLayout1 = relativeLayout1;
    this.rootLayout = rootLayout;
    this.rewardTo = rewardTo;
    this.titlebar = titlebar;
    this.tvBack = tvBack;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBookName = tvBookName;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * Same object as getRoot, typed as LinearLayout to spare callers a cast.
   */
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
  public static RewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and the caller must place it
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the layout's own root and parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.reward, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, id names the lookup that failed.
    int id;
    // Any null result breaks out at once, so later ids are not checked. If both titlebar and
    // tv_send are missing, only titlebar is reported.
    missingId: {
      id = R.id.btn_recharge;
      Button btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.edit_clearfocus;
      EditText editClearfocus = ViewBindings.findChildViewById(rootView, id);
      if (editClearfocus == null) {
        break missingId;
      }

      id = R.id.editText_coin;
      EditText editTextCoin = ViewBindings.findChildViewById(rootView, id);
      if (editTextCoin == null) {
        break missingId;
      }

      id = R.id.editText_content;
      EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_coin_input;
      LinearLayout layoutCoinInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinInput == null) {
        break missingId;
      }

      id = R.id.layout_coin_item;
      LinearLayout layoutCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinItem == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_reward_scroll;
      // Assigned to ScrollView, so a view of another class with the panel_reward_scroll id throws
      // ClassCastException here.
      ScrollView panelRewardScroll = ViewBindings.findChildViewById(rootView, id);
      if (panelRewardScroll == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      LinearLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so it cannot be missing. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Lookups resume after rootLayout; reward_to and the ids after it are checked only when
      // every earlier view was found.
      id = R.id.reward_to;
      TextView rewardTo = ViewBindings.findChildViewById(rootView, id);
      if (rewardTo == null) {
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

      id = R.id.tv_bookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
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

      // Arguments follow the constructor's parameter order exactly. rootView and rootLayout both
      // receive the root.
      return new RewardBinding((LinearLayout) rootView, btnRecharge, editClearfocus, editTextCoin,
          editTextContent, imgUser, layoutCoinInput, layoutCoinItem, layoutUserInfo, linearLayout2,
          linearLayout3, panelContent, panelRewardScroll, relativeLayout1, rootLayout, rewardTo,
          titlebar, tvBack, tvBalance, tvBalanceLabel, tvBookName, tvSend, tvTitle, tvUserName);
    }
    // For a tree lacking only tv_userName, all earlier lookups succeed, id holds the tv_userName
    // id, and the message gives its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
