/*
 * Binds the usergrade_smsdetail_layout layout, rooted at a LinearLayout, to typed fields. These
 * include text and image views, panels, a ListView, a RecyclerView, a NavigationBar, a
 * RefreshGroup, a SmileyView and a SpanEditText. inflate builds the tree and passes its root to
 * bind, which resolves fourteen required children by id in a fixed order and also casts the root
 * itself. The binding is returned only when every lookup succeeds; the first absent id stops the
 * search and is reported in a NullPointerException. rootLayout and rootContainer end up as the
 * same view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class UsergradeSmsdetailLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final ImageView chatTypeImage;

  @NonNull
  public final LinearLayout chatTypePanel;

  @NonNull
  public final TextView closeServiceText;

  @NonNull
  public final ImageView pickImage;

  @NonNull
  public final ListView moreList;

  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final RecyclerView quickTipsList;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final SpanEditText smsEdit;

  @NonNull
  public final TextView helpInfoText;

  public UsergradeSmsdetailLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView sendText, @NonNull ImageView chatTypeImage,
      @NonNull LinearLayout chatTypePanel, @NonNull TextView closeServiceText,
      @NonNull ImageView pickImage, @NonNull ListView moreList,
      @NonNull RelativeLayout messageContent, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout bottomPanel, @NonNull RecyclerView quickTipsList,
      @NonNull RefreshGroup refreshGroup, @NonNull SmileyView smileyView,
      @NonNull LinearLayout rootContainer, @NonNull SpanEditText smsEdit,
      @NonNull TextView helpInfoText) {
    this.rootLayout = rootLayout;
    this.sendText = sendText;
    this.chatTypeImage = chatTypeImage;
    this.chatTypePanel = chatTypePanel;
    this.closeServiceText = closeServiceText;
    this.pickImage = pickImage;
    this.moreList = moreList;
    this.messageContent = messageContent;
    this.navigationBar = navigationBar;
    this.bottomPanel = bottomPanel;
    this.quickTipsList = quickTipsList;
    this.refreshGroup = refreshGroup;
    this.smileyView = smileyView;
    this.rootContainer = rootContainer;
    this.smsEdit = smsEdit;
    this.helpInfoText = helpInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsergradeSmsdetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeSmsdetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's own root, which bind needs, rather
    // than the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.usergrade_smsdetail_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException; the one-argument inflate passes false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeSmsdetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so the throw after the block reports whichever lookup
    // failed.
    int id;
    // Any break jumps past the return to the code after this labelled block.
    missingId: {
      id = R.id.btn_send_1;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.chat_img_type_selected;
      ImageView chatTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (chatTypeImage == null) {
        break missingId;
      }

      id = R.id.chat_layout_type_selected;
      LinearLayout chatTypePanel = ViewBindings.findChildViewById(rootView, id);
      if (chatTypePanel == null) {
        break missingId;
      }

      id = R.id.close_service;
      TextView closeServiceText = ViewBindings.findChildViewById(rootView, id);
      if (closeServiceText == null) {
        break missingId;
      }

      id = R.id.image_pick;
      ImageView pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.lv_more;
      ListView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.quick_tips;
      // Assignment casts the found view to RecyclerView; a view with this id but of another class
      // throws ClassCastException, not the missing-id exception.
      RecyclerView quickTipsList = ViewBindings.findChildViewById(rootView, id);
      if (quickTipsList == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      // This cast runs before sms_edit and tv_help_info are looked up, so a root that is not a
      // LinearLayout throws ClassCastException here even if those views are also missing. Example:
      // a FrameLayout root lacking sms_edit fails with ClassCastException, not with the sms_edit
      // message.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.sms_edit;
      SpanEditText smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.tv_help_info;
      TextView helpInfoText = ViewBindings.findChildViewById(rootView, id);
      if (helpInfoText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root is cast a second time for
      // rootLayout.
      return new UsergradeSmsdetailLayoutBinding((LinearLayout) rootView, sendText, chatTypeImage,
          chatTypePanel, closeServiceText, pickImage, moreList, messageContent, navigationBar,
          bottomPanel, quickTipsList, refreshGroup, smileyView, rootContainer, smsEdit,
          helpInfoText);
    }
    // Example: if close_service is missing, id still equals R.id.close_service, and its full
    // resource name follows the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
