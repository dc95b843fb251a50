/*
 * Gives typed access to the views of the LinearLayout-rooted pay_view_unlock_part tree. inflate
 * builds the tree and delegates to bind, and bind can also be called on a tree that already
 * exists. bind looks up every child by id in a fixed order and throws at the first absent one,
 * naming its resource. The panel_mulity_check_hint child is wrapped in a
 * LayoutChapterPayMultiChapterAutoBinding. Two fields hold plain ViewStub placeholders, whose real
 * content exists only after they are inflated.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class PayViewUnlockPartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncViewStub avsLayoutChapterPayDiscount;

  @NonNull
  public final RecyclerView batchGrid;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final ImageView imgCheckHint;

  @NonNull
  public final TextView msgChapterSale;

  @NonNull
  public final View mulityDivider;

  @NonNull
  public final LinearLayout panelCheckHint;

  /**
   * Nested binding whose inner views are resolved by LayoutChapterPayMultiChapterAutoBinding.bind;
   * this class only checks that its root exists.
   */
  @NonNull
  public final LayoutChapterPayMultiChapterAutoBinding panelMulityCheckHint;

  @NonNull
  public final AsyncViewStub panelVip;

  /**
   * Holds the view with id panel_watch_ads_new; the field name does not follow that id, so search
   * by the id when tracing it in the layout.
   */
  @NonNull
  public final ViewStub panelWatchAds;

  /**
   * A ViewStub detaches itself from its parent when inflated, so afterwards this field still
   * points at the detached stub; the inflated view has to be taken from the value that inflate
   * returns.
   */
  @NonNull
  public final ViewStub panelWatchAdsUnEnableStub;

  @NonNull
  public final TextView unlock;

  public PayViewUnlockPartBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncViewStub avsLayoutChapterPayDiscount, @NonNull RecyclerView batchGrid,
      @NonNull TextView checkHint, @NonNull ImageView imgCheckHint,
      @NonNull TextView msgChapterSale, @NonNull View mulityDivider,
      @NonNull LinearLayout panelCheckHint,
      @NonNull LayoutChapterPayMultiChapterAutoBinding panelMulityCheckHint,
      @NonNull AsyncViewStub panelVip, @NonNull ViewStub panelWatchAds,
      @NonNull ViewStub panelWatchAdsUnEnableStub, @NonNull TextView unlock) {
    this.rootView = rootView;
    this.avsLayoutChapterPayDiscount = avsLayoutChapterPayDiscount;
    this.batchGrid = batchGrid;
    this.checkHint = checkHint;
    this.imgCheckHint = imgCheckHint;
    this.msgChapterSale = msgChapterSale;
    this.mulityDivider = mulityDivider;
    this.panelCheckHint = panelCheckHint;
    this.panelMulityCheckHint = panelMulityCheckHint;
    this.panelVip = panelVip;
    this.panelWatchAds = panelWatchAds;
    this.panelWatchAdsUnEnableStub = panelWatchAdsUnEnableStub;
    this.unlock = unlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayViewUnlockPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayViewUnlockPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes become LayoutParams of the parent's
    // type; attachment happens in the step below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pay_view_unlock_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayViewUnlockPartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves it naming the first
    // view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.avs_layout_chapter_pay_discount;
      AsyncViewStub avsLayoutChapterPayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (avsLayoutChapterPayDiscount == null) {
        break missingId;
      }

      id = R.id.batch_grid;
      RecyclerView batchGrid = ViewBindings.findChildViewById(rootView, id);
      if (batchGrid == null) {
        break missingId;
      }

      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      id = R.id.msg_chapter_sale;
      TextView msgChapterSale = ViewBindings.findChildViewById(rootView, id);
      if (msgChapterSale == null) {
        break missingId;
      }

      id = R.id.mulity_divider;
      View mulityDivider = ViewBindings.findChildViewById(rootView, id);
      if (mulityDivider == null) {
        break missingId;
      }

      id = R.id.panel_check_hint;
      LinearLayout panelCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelCheckHint == null) {
        break missingId;
      }

      id = R.id.panel_mulity_check_hint;
      // Found as a plain View, then handed to the nested binding's bind, which types its children;
      // a missing root fails here, before that call.
      View panelMulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelMulityCheckHint == null) {
        break missingId;
      }
      LayoutChapterPayMultiChapterAutoBinding binding_panelMulityCheckHint = LayoutChapterPayMultiChapterAutoBinding.bind(panelMulityCheckHint);

      id = R.id.panel_vip;
      AsyncViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_new;
      // bind must run before either ViewStub is inflated. Once inflated, a stub is no longer in
      // the tree, the lookup returns null, and bind throws for this id.
      ViewStub panelWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAds == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_un_enable_stub;
      ViewStub panelWatchAdsUnEnableStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsUnEnableStub == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // Constructed only when all lookups succeeded. The cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new PayViewUnlockPartBinding((LinearLayout) rootView, avsLayoutChapterPayDiscount,
          batchGrid, checkHint, imgCheckHint, msgChapterSale, mulityDivider, panelCheckHint,
          binding_panelMulityCheckHint, panelVip, panelWatchAds, panelWatchAdsUnEnableStub, unlock);
    }
    // The id's resource name makes the exception message readable, for example showing which of
    // the two stubs was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
