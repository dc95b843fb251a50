/*
 * Wraps one inflated chat-message row so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind, which is where every field is resolved. bind looks up each child by id in a fixed order
 * and throws when the first one is absent, so a returned binding has every field set. The
 * constructor does no checks of its own, so objects built directly carry whatever views they are
 * given.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

/**
 * Holds references into one row's view tree, with the LinearLayout root and its named descendants
 * fixed at construction.
 */
public final class ListItemMsgRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final TextView invTime;

  @NonNull
  public final UserHeadView mineAvatar;

  @NonNull
  public final FrameLayout msgBackground;

  @NonNull
  public final FrameLayout msgContent;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final UserHeadView otherAvatar;

  @NonNull
  public final LinearLayout panelChats;

  @NonNull
  public final LinearLayout panelMsgContent;

  public ListItemMsgRootBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSend,
      @NonNull TextView invTime, @NonNull UserHeadView mineAvatar,
      @NonNull FrameLayout msgBackground, @NonNull FrameLayout msgContent,
      @NonNull TextView msgTitle, @NonNull UserHeadView otherAvatar,
      @NonNull LinearLayout panelChats, @NonNull LinearLayout panelMsgContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.invTime = invTime;
    this.mineAvatar = mineAvatar;
    this.msgBackground = msgBackground;
    this.msgContent = msgContent;
    this.msgTitle = msgTitle;
    this.otherAvatar = otherAvatar;
    this.panelChats = panelChats;
    this.panelMsgContent = panelMsgContent;
  }

  /**
   * Returns the root as a plain View to satisfy ViewBinding; getRootLayout below returns the same
   * object typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes from XML have no parent to build
   * LayoutParams against and are dropped.
   */
  @NonNull
  public static ListItemMsgRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMsgRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets the inflater create
    // LayoutParams for the root from parent, while attaching is left to the next step. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_msg_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMsgRootBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed. For example, if btn_send is found but inv_time is not, id holds inv_time's id and
    // the message names it.
    int id;
    // Every break jumps past the constructor call straight to the throw below; reaching the return
    // means all nine lookups succeeded.
    missingId: {
      id = R.id.btn_send;
      // findChildViewById searches below rootView and returns null when no view has this id. If a
      // view has the id but is not an ImageView, the assignment throws ClassCastException instead.
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.inv_time;
      TextView invTime = ViewBindings.findChildViewById(rootView, id);
      if (invTime == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      UserHeadView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.msg_background;
      FrameLayout msgBackground = ViewBindings.findChildViewById(rootView, id);
      if (msgBackground == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FrameLayout msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      UserHeadView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.panel_chats;
      LinearLayout panelChats = ViewBindings.findChildViewById(rootView, id);
      if (panelChats == null) {
        break missingId;
      }

      id = R.id.panel_msg_content;
      LinearLayout panelMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (panelMsgContent == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListItemMsgRootBinding((LinearLayout) rootView, btnSend, invTime, mineAvatar,
          msgBackground, msgContent, msgTitle, otherAvatar, panelChats, panelMsgContent);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time rather than on the first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
