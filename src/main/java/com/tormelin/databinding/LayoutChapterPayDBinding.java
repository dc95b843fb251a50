/*
 * Binds the largest chapter-pay layout, a ConstraintLayout root holding text views, a tab
 * RecyclerView, a scroll container, two inner panels and several ViewStubs. Callers reach it
 * through inflate, which hands the new root to bind, or by calling bind on an existing root. Bind
 * resolves eighteen child IDs in a fixed order. It builds the binding only if every one is found,
 * and otherwise throws naming the first absent ID. The stub fields refer to placeholders that
 * callers inflate later, so those fields keep pointing at the stubs rather than at the views the
 * stubs produce.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightNestScrollView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayDBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final TextView couponUnlock;

  /**
   * ViewStub fields hold the placeholder itself. After a stub is inflated it is removed from its
   * parent, so calling inflate on it again through this field fails, and the produced view must be
   * kept separately.
   */
  @NonNull
  public final ViewStub fullBuy;

  @NonNull
  public final SpaceView gapItem;

  @NonNull
  public final ImageView imgCheckHint;

  @NonNull
  public final TextView msgUnlock;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ViewStub panelBalance;

  /**
   * panelBottom is a nested ConstraintLayout distinct from rootLayout. Both are resolved
   * separately, and only rootLayout is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout panelBottom;

  @NonNull
  public final LinearLayout panelCheckHint;

  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final ViewStub panelVip;

  @NonNull
  public final ViewStub panelWatchAdsStub;

  @NonNull
  public final ViewStub panelWatchAdsUnEnableStub;

  /**
   * The scroll container is a custom widget. Bind only requires that the view found under
   * scroll_pay is assignable to it.
   */
  @NonNull
  public final MaxHeightNestScrollView scrollPay;

  @NonNull
  public final TextView unlock;

  @NonNull
  public final TextView unlockHint;

  /**
   * The constructor takes nineteen references in field order. Several share a type (TextView,
   * ViewStub, LinearLayout), so swapping two arguments at the call in bind would still compile but
   * would bind the wrong views.
   */
  public LayoutChapterPayDBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView checkHint, @NonNull TextView couponUnlock, @NonNull ViewStub fullBuy,
      @NonNull SpaceView gapItem, @NonNull ImageView imgCheckHint, @NonNull TextView msgUnlock,
      @NonNull RecyclerView newTabs, @NonNull ViewStub panelBalance,
      @NonNull ConstraintLayout panelBottom, @NonNull LinearLayout panelCheckHint,
      @NonNull ViewStub panelCoinPackStub, @NonNull LinearLayout panelContent,
      @NonNull ViewStub panelVip, @NonNull ViewStub panelWatchAdsStub,
      @NonNull ViewStub panelWatchAdsUnEnableStub, @NonNull MaxHeightNestScrollView scrollPay,
      @NonNull TextView unlock, @NonNull TextView unlockHint) {
    this.rootLayout = rootLayout;
    this.checkHint = checkHint;
    this.couponUnlock = couponUnlock;
    this.fullBuy = fullBuy;
    this.gapItem = gapItem;
    this.imgCheckHint = imgCheckHint;
    this.msgUnlock = msgUnlock;
    this.newTabs = newTabs;
    this.panelBalance = panelBalance;
    this.panelBottom = panelBottom;
    this.panelCheckHint = panelCheckHint;
    this.panelCoinPackStub = panelCoinPackStub;
    this.panelContent = panelContent;
    this.panelVip = panelVip;
    this.panelWatchAdsStub = panelWatchAdsStub;
    this.panelWatchAdsUnEnableStub = panelWatchAdsUnEnableStub;
    this.scrollPay = scrollPay;
    this.unlock = unlock;
    this.unlockHint = unlockHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayDBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The checks below run in the order listed. The first null result exits this block with id set
    // to that resource. For example, if both new_tabs and unlock are absent, new_tabs is checked
    // earlier and is the one named in the exception.
    missingId: {
      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.coupon_unlock;
      TextView couponUnlock = ViewBindings.findChildViewById(rootView, id);
      if (couponUnlock == null) {
        break missingId;
      }

      id = R.id.full_buy;
      // A stub can be found by its own ID only while it is still in the tree. If bind runs on a
      // root where this stub was already inflated, the lookup fails unless the inflated view
      // carries the same ID.
      ViewStub fullBuy = ViewBindings.findChildViewById(rootView, id);
      if (fullBuy == null) {
        break missingId;
      }

      id = R.id.gap_item;
      SpaceView gapItem = ViewBindings.findChildViewById(rootView, id);
      if (gapItem == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      id = R.id.msg_unlock;
      TextView msgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (msgUnlock == null) {
        break missingId;
      }

      id = R.id.new_tabs;
      RecyclerView newTabs = ViewBindings.findChildViewById(rootView, id);
      if (newTabs == null) {
        break missingId;
      }

      // Like full_buy, panel_balance and the later stub IDs are found only before their stubs are
      // inflated, so bind must run on a freshly inflated root or one whose stubs are still in
      // place.
      id = R.id.panel_balance;
      ViewStub panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      ConstraintLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panel_check_hint;
      LinearLayout panelCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelCheckHint == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_stub;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      // panel_content is looked up from the root, not from panel_bottom. The search covers the
      // root's whole subtree, so nesting depth does not matter.
      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      ViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_un_enable_stub;
      ViewStub panelWatchAdsUnEnableStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsUnEnableStub == null) {
        break missingId;
      }

      // The scroll container is resolved late in the order. A missing scroll_pay is reported only
      // when every earlier ID is present.
      id = R.id.scroll_pay;
      MaxHeightNestScrollView scrollPay = ViewBindings.findChildViewById(rootView, id);
      if (scrollPay == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // Every one of the eighteen lookups has passed here. The root cast is the last step that can
      // fail, with ClassCastException if the root is not a ConstraintLayout.
      return new LayoutChapterPayDBinding((ConstraintLayout) rootView, checkHint, couponUnlock,
          fullBuy, gapItem, imgCheckHint, msgUnlock, newTabs, panelBalance, panelBottom,
          panelCheckHint, panelCoinPackStub, panelContent, panelVip, panelWatchAdsStub,
          panelWatchAdsUnEnableStub, scrollPay, unlock, unlockHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPayDBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not converted into LayoutParams, so the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attachToParent alone decides whether addView runs, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
