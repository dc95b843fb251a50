/*
 * Binds the return_push_ad_reward_layout layout, whose root is a FrameLayout. inflate creates the
 * tree and hands the root to bind. bind looks up eleven child views by id in a fixed order and
 * throws, naming the first one that is missing. rootLayout is never looked up; bind takes it from
 * the root itself, so a binding made by bind holds the same FrameLayout in both rootView and
 * rootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ReturnPushAdRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * SpaceView comes from this program's widgets package. bind assigns the view found for bg_dialog
   * to this type, so a view of another class with that id throws ClassCastException.
   */
  @NonNull
  public final SpaceView bgDialog;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView closeIm;

  /**
   * Typed as plain View, so any view class with the gap id is accepted.
   */
  @NonNull
  public final View gap;

  @NonNull
  public final ImageView iconAction;

  @NonNull
  public final ImageView iconGift;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final ConstraintLayout panelAction;

  /**
   * Same object as rootView when built by bind, filled from the root rather than from a search.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Stores its arguments unchecked. The same FrameLayout is expected for rootView and rootLayout,
   * as bind passes it.
   */
  public ReturnPushAdRewardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgDialog, @NonNull TextView btnBuy, @NonNull ImageView closeIm,
      @NonNull View gap, @NonNull ImageView iconAction, @NonNull ImageView iconGift,
      @NonNull ConstraintLayout main, @NonNull SpaceView mask, @NonNull ConstraintLayout panelAction,
      @NonNull FrameLayout rootLayout, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgDialog = bgDialog;
    this.btnBuy = btnBuy;
    this.closeIm = closeIm;
    this.gap = gap;
    this.iconAction = iconAction;
    this.iconGift = iconGift;
    this.main = main;
    this.mask = mask;
    this.panelAction = panelAction;
    this.rootLayout = rootLayout;
    this.tip = tip;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnPushAdRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnPushAdRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root is the layout's own root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.return_push_ad_reward_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnPushAdRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id set to the id that was not found.
    missingId: {
      id = R.id.bg_dialog;
      SpaceView bgDialog = ViewBindings.findChildViewById(rootView, id);
      if (bgDialog == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.icon_action;
      ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
      if (iconAction == null) {
        break missingId;
      }

      id = R.id.icon_gift;
      ImageView iconGift = ViewBindings.findChildViewById(rootView, id);
      if (iconGift == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.panel_action;
      ConstraintLayout panelAction = ViewBindings.findChildViewById(rootView, id);
      if (panelAction == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup, so it can never be missing. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // Lookups resume after rootLayout, so tip and title are checked only once all earlier ids
      // were found.
      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same FrameLayout, cast twice.
      return new ReturnPushAdRewardLayoutBinding((FrameLayout) rootView, bgDialog, btnBuy, closeIm,
          gap, iconAction, iconGift, main, mask, panelAction, rootLayout, tip, title);
    }
    // For a tree lacking tip, every earlier lookup succeeds, id holds the tip id, and the message
    // carries its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
