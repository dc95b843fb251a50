/*
 * Maps the layout_chapter_pay_1 layout, whose root must be a PayInfoView, onto eleven typed
 * fields. The inflate overloads inflate the layout and pass its root to bind, which looks up each
 * child by ID in a fixed order. If a child is absent, bind throws a NullPointerException naming
 * the first missing ID; otherwise it builds the instance. Seven of the fields are ViewStubs, and
 * they keep referring to the stubs themselves even after a caller inflates them.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayInfoView;

public final class LayoutChapterPay1Binding implements ViewBinding {
  /**
   * Typed as PayInfoView, so getRoot gives callers that type without a cast.
   */
  @NonNull
  public final PayInfoView rootView;

  @NonNull
  public final TextView couponUnlock;

  /**
   * Inflating a ViewStub replaces it in its parent with the inflated view and returns that view. A
   * second inflate on the same stub throws IllegalStateException because the stub no longer has a
   * parent, so callers keep the returned view rather than reuse this field.
   */
  @NonNull
  public final ViewStub fullBuy;

  @NonNull
  public final View gap;

  @NonNull
  public final TextView msgUnlock;

  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final ViewStub panelPayStub;

  @NonNull
  public final ViewStub panelUnlockStub;

  @NonNull
  public final ViewStub panelWatchAdsStub;

  @NonNull
  public final TextView unlockHint;

  @NonNull
  public final ViewStub vipPreviewStub;

  @NonNull
  public final ViewStub watchAdPointStub;

  public LayoutChapterPay1Binding(@NonNull PayInfoView rootView, @NonNull TextView couponUnlock,
      @NonNull ViewStub fullBuy, @NonNull View gap, @NonNull TextView msgUnlock,
      @NonNull ViewStub panelCoinPackStub, @NonNull ViewStub panelPayStub,
      @NonNull ViewStub panelUnlockStub, @NonNull ViewStub panelWatchAdsStub,
      @NonNull TextView unlockHint, @NonNull ViewStub vipPreviewStub,
      @NonNull ViewStub watchAdPointStub) {
    this.rootView = rootView;
    this.couponUnlock = couponUnlock;
    this.fullBuy = fullBuy;
    this.gap = gap;
    this.msgUnlock = msgUnlock;
    this.panelCoinPackStub = panelCoinPackStub;
    this.panelPayStub = panelPayStub;
    this.panelUnlockStub = panelUnlockStub;
    this.panelWatchAdsStub = panelWatchAdsStub;
    this.unlockHint = unlockHint;
    this.vipPreviewStub = vipPreviewStub;
    this.watchAdPointStub = watchAdPointStub;
  }

  @Override
  @NonNull
  public PayInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPay1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the PayInfoView root itself. A given parent
    // only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPay1Binding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // The block ends at the first lookup that returns null, with id set to that ID. An inflated
    // stub has left the hierarchy, so a later bind of the same root finds that ID only if some
    // other view now carries it.
    missingId: {
      id = R.id.coupon_unlock;
      TextView couponUnlock = ViewBindings.findChildViewById(rootView, id);
      if (couponUnlock == null) {
        break missingId;
      }

      id = R.id.full_buy;
      ViewStub fullBuy = ViewBindings.findChildViewById(rootView, id);
      if (fullBuy == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.msg_unlock;
      TextView msgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (msgUnlock == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_stub;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      id = R.id.panel_pay_stub;
      ViewStub panelPayStub = ViewBindings.findChildViewById(rootView, id);
      if (panelPayStub == null) {
        break missingId;
      }

      id = R.id.panel_unlock_stub;
      ViewStub panelUnlockStub = ViewBindings.findChildViewById(rootView, id);
      if (panelUnlockStub == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // The two last stub fields come from IDs without the Stub suffix, vip_preview and
      // watch_ad_point, so field and ID names change independently.
      id = R.id.vip_preview;
      ViewStub vipPreviewStub = ViewBindings.findChildViewById(rootView, id);
      if (vipPreviewStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_point;
      ViewStub watchAdPointStub = ViewBindings.findChildViewById(rootView, id);
      if (watchAdPointStub == null) {
        break missingId;
      }

      // The root is cast to PayInfoView only after every lookup passes. A root of another type
      // throws ClassCastException rather than the missing-view error.
      return new LayoutChapterPay1Binding((PayInfoView) rootView, couponUnlock, fullBuy, gap,
          msgUnlock, panelCoinPackStub, panelPayStub, panelUnlockStub, panelWatchAdsStub,
          unlockHint, vipPreviewStub, watchAdPointStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
