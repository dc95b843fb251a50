/*
 * Binds the views of the layout_chapter_pay_forbid_cross_unlock layout, whose root is a
 * LinearLayout, to final fields. inflate creates the tree from that layout and hands it to bind.
 * bind looks up ten required children by id in a fixed order and builds the binding from them and
 * the root. Besides the unlock text views and a FrameLayout panel, the binding holds four panel
 * placeholders: two ViewStub and two AsyncViewStub fields. The first child not found stops bind
 * with a NullPointerException naming its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayMibeZaUnlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView bottomLink;

  @NonNull
  public final TextView msgUnlock;

  /**
   * Filled from R.id.panel_balance. Inflating a ViewStub replaces it in the tree, so this field
   * goes on referring to the stub, not to the panel it produces.
   */
  @NonNull
  public final ViewStub balancePanelStub;

  /**
   * Filled from R.id.panel_card_stub.
   */
  @NonNull
  public final AsyncViewStub cardPanelStub;

  @NonNull
  public final FrameLayout unlockPanel;

  /**
   * Filled from R.id.panel_vip.
   */
  @NonNull
  public final AsyncViewStub vipPanelStub;

  @NonNull
  public final ViewStub watchAdsPanelStub;

  /**
   * Filled from R.id.unlock.
   */
  @NonNull
  public final TextView unlockButton;

  @NonNull
  public final TextView unlockCorner;

  @NonNull
  public final TextView unlockHint;

  /**
   * Argument order matches field order and the order in which bind passes the views.
   */
  public LayoutChapterPayMibeZaUnlockBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView bottomLink, @NonNull TextView msgUnlock, @NonNull ViewStub balancePanelStub,
      @NonNull AsyncViewStub cardPanelStub, @NonNull FrameLayout unlockPanel,
      @NonNull AsyncViewStub vipPanelStub, @NonNull ViewStub watchAdsPanelStub,
      @NonNull TextView unlockButton, @NonNull TextView unlockCorner, @NonNull TextView unlockHint) {
    this.rootLayout = rootLayout;
    this.bottomLink = bottomLink;
    this.msgUnlock = msgUnlock;
    this.balancePanelStub = balancePanelStub;
    this.cardPanelStub = cardPanelStub;
    this.unlockPanel = unlockPanel;
    this.vipPanelStub = vipPanelStub;
    this.watchAdsPanelStub = watchAdsPanelStub;
    this.unlockButton = unlockButton;
    this.unlockCorner = unlockCorner;
    this.unlockHint = unlockHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayMibeZaUnlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMibeZaUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_forbid_cross_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMibeZaUnlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds the id to report.
    int id;
    missingId: {
      id = R.id.bottom_link;
      TextView bottomLink = ViewBindings.findChildViewById(rootView, id);
      if (bottomLink == null) {
        break missingId;
      }

      id = R.id.msg_unlock;
      TextView msgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (msgUnlock == null) {
        break missingId;
      }

      // bind needs the stub still in the tree. Once a ViewStub is inflated it removes itself from
      // its parent, so a later bind can fail at this lookup.
      id = R.id.panel_balance;
      ViewStub panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_card_stub;
      AsyncViewStub panelCardStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCardStub == null) {
        break missingId;
      }

      id = R.id.panel_unlock;
      FrameLayout panelUnlock = ViewBindings.findChildViewById(rootView, id);
      if (panelUnlock == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      AsyncViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlock_corner;
      TextView unlockCorner = ViewBindings.findChildViewById(rootView, id);
      if (unlockCorner == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all ten lookups succeed, so a root of another
      // type fails with ClassCastException.
      return new LayoutChapterPayMibeZaUnlockBinding((LinearLayout) rootView, bottomLink,
          msgUnlock, panelBalance, panelCardStub, panelUnlock, panelVip, panelWatchAdsStub, unlock,
          unlockCorner, unlockHint);
    }
    // Example: if panel_unlock is missing, the lookups stop after panel_card_stub, id holds
    // R.id.panel_unlock, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
