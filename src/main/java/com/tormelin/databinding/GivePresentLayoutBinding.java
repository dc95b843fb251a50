/*
 * Binds the give_present_layout screen, whose root is a FrameLayout, to typed fields for seventeen
 * views plus a nested binding for the panel with ID wheel_present_panel. inflate creates the tree
 * and calls bind. bind searches the IDs in a fixed order, stops at the first one missing and
 * throws a NullPointerException naming it, and wraps the view found for wheel_present_panel in
 * PresentWheelLayoutBinding before constructing this object. Callers reach that panel's inner
 * views through wheelPresentPanel, not through fields here. All fields are final and point into
 * one inflated tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class GivePresentLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final EditText editSay;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView pDetailExit;

  @NonNull
  public final ImageView pDetailImg;

  @NonNull
  public final ImageView pNumList;

  @NonNull
  public final FrameLayout panelMetaDetail;

  @NonNull
  public final RelativeLayout presentDetailPanel;

  @NonNull
  public final TextView presentHint;

  @NonNull
  public final TextView presentInstruct;

  @NonNull
  public final TextView presentName;

  @NonNull
  public final EditText presentNum;

  @NonNull
  public final TextView presentPrice;

  /**
   * The field is named scrollView but bind fills it from the ID scView, so a search for either
   * name alone misses the other.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout toGive;

  @NonNull
  public final TextView toGiveText;

  @NonNull
  public final RelativeLayout toRecharge;

  @NonNull
  public final TextView toRechargeText;

  /**
   * A binding object, not a View; bind builds it from the view with ID wheel_present_panel, so
   * that panel's own child views are reached through this object.
   */
  @NonNull
  public final PresentWheelLayoutBinding wheelPresentPanel;

  public GivePresentLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText editSay,
      @NonNull NavigationBar navigationBar, @NonNull ImageView pDetailExit,
      @NonNull ImageView pDetailImg, @NonNull ImageView pNumList,
      @NonNull FrameLayout panelMetaDetail, @NonNull RelativeLayout presentDetailPanel,
      @NonNull TextView presentHint, @NonNull TextView presentInstruct,
      @NonNull TextView presentName, @NonNull EditText presentNum, @NonNull TextView presentPrice,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout toGive, @NonNull TextView toGiveText,
      @NonNull RelativeLayout toRecharge, @NonNull TextView toRechargeText,
      @NonNull PresentWheelLayoutBinding wheelPresentPanel) {
    this.rootLayout = rootView;
    this.editSay = editSay;
    this.navigationBar = navigationBar;
    this.pDetailExit = pDetailExit;
    this.pDetailImg = pDetailImg;
    this.pNumList = pNumList;
    this.panelMetaDetail = panelMetaDetail;
    this.presentDetailPanel = presentDetailPanel;
    this.presentHint = presentHint;
    this.presentInstruct = presentInstruct;
    this.presentName = presentName;
    this.presentNum = presentNum;
    this.presentPrice = presentPrice;
    this.scrollView = scrollView;
    this.toGive = toGive;
    this.toGiveText = toGiveText;
    this.toRecharge = toRecharge;
    this.toRechargeText = toRechargeText;
    this.wheelPresentPanel = wheelPresentPanel;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GivePresentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePresentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's FrameLayout even when a parent
    // is given; the addView below does the attaching, before bind runs.
    View root = inflater.inflate(R.layout.give_present_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePresentLayoutBinding bind(@NonNull View rootView) {
    // id holds the ID being searched, so after a break it names the failure; the order here
    // decides which ID is reported when several are missing, e.g. edit_say before navigationBar.
    int id;
    missingId: {
      id = R.id.edit_say;
      EditText editSay = ViewBindings.findChildViewById(rootView, id);
      if (editSay == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.p_detail_exit;
      ImageView pDetailExit = ViewBindings.findChildViewById(rootView, id);
      if (pDetailExit == null) {
        break missingId;
      }

      id = R.id.p_detail_img;
      ImageView pDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (pDetailImg == null) {
        break missingId;
      }

      id = R.id.p_num_list;
      ImageView pNumList = ViewBindings.findChildViewById(rootView, id);
      if (pNumList == null) {
        break missingId;
      }

      id = R.id.panel_meta_detail;
      FrameLayout panelMetaDetail = ViewBindings.findChildViewById(rootView, id);
      if (panelMetaDetail == null) {
        break missingId;
      }

      id = R.id.present_detail_panel;
      RelativeLayout presentDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (presentDetailPanel == null) {
        break missingId;
      }

      id = R.id.present_hint;
      TextView presentHint = ViewBindings.findChildViewById(rootView, id);
      if (presentHint == null) {
        break missingId;
      }

      id = R.id.present_instruct;
      TextView presentInstruct = ViewBindings.findChildViewById(rootView, id);
      if (presentInstruct == null) {
        break missingId;
      }

      id = R.id.present_name;
      TextView presentName = ViewBindings.findChildViewById(rootView, id);
      if (presentName == null) {
        break missingId;
      }

      id = R.id.present_num;
      EditText presentNum = ViewBindings.findChildViewById(rootView, id);
      if (presentNum == null) {
        break missingId;
      }

      id = R.id.present_price;
      TextView presentPrice = ViewBindings.findChildViewById(rootView, id);
      if (presentPrice == null) {
        break missingId;
      }

      // The lookup uses scView, not an ID matching the field name.
      id = R.id.scView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.to_give;
      RelativeLayout toGive = ViewBindings.findChildViewById(rootView, id);
      if (toGive == null) {
        break missingId;
      }

      id = R.id.to_give_text;
      TextView toGiveText = ViewBindings.findChildViewById(rootView, id);
      if (toGiveText == null) {
        break missingId;
      }

      id = R.id.to_recharge;
      RelativeLayout toRecharge = ViewBindings.findChildViewById(rootView, id);
      if (toRecharge == null) {
        break missingId;
      }

      id = R.id.to_recharge_text;
      TextView toRechargeText = ViewBindings.findChildViewById(rootView, id);
      if (toRechargeText == null) {
        break missingId;
      }

      id = R.id.wheel_present_panel;
      // The panel is first looked up as a plain View so a missing panel is reported with this
      // layout's ID; only a found view is passed on to PresentWheelLayoutBinding.bind.
      View wheelPresentPanel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPresentPanel == null) {
        break missingId;
      }
      // The nested binding is built before this object is constructed, so if that call throws, no
      // GivePresentLayoutBinding is created.
      PresentWheelLayoutBinding binding_wheelPresentPanel = PresentWheelLayoutBinding.bind(wheelPresentPanel);

      // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise,
      // even after every child was found.
      return new GivePresentLayoutBinding((FrameLayout) rootView, editSay, navigationBar,
          pDetailExit, pDetailImg, pNumList, panelMetaDetail, presentDetailPanel, presentHint,
          presentInstruct, presentName, presentNum, presentPrice, scrollView, toGive, toGiveText,
          toRecharge, toRechargeText, binding_wheelPresentPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the numeric ID left in id into its resource name, so the message names the view that
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
