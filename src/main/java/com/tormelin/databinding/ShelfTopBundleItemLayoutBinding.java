/*
 * Gives typed access to the views inflated from shelf_top_bundle_item_layout: its ConstraintLayout
 * root plus twenty children. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up every child by id, in alphabetical order of the id names, and throws a
 * NullPointerException naming the first id it cannot find. Only when all twenty lookups succeed
 * does bind call the private constructor, so a caller either gets every field filled or gets no
 * instance. The binding keeps no state beyond these final references, and getRoot returns the same
 * root that bind received.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopBundleItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionTv;

  /**
   * Bound from R.id.barrier_free_card. Barrier is a ConstraintLayout helper, but it is found by id
   * like any other view, so the layout must give it that id.
   */
  @NonNull
  public final Barrier freeCardBarrier;

  /**
   * Bound from R.id.barrier_total, not an id matching the field name.
   */
  @NonNull
  public final Barrier totalBarrier;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView bundleImg;

  @NonNull
  public final TextView coinLabelTv;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final CustomCountDowView countDown;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerFreeCard;

  @NonNull
  public final View dividerLine;

  /**
   * Group is a ConstraintLayout helper looked up by id like a normal view; a missing gift_group
   * fails bind just as a missing TextView would.
   */
  @NonNull
  public final Group giftGroup;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftTv;

  /**
   * A nested ConstraintLayout, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout groupCorner;

  @NonNull
  public final Group groupFreeCard;

  @NonNull
  public final ImageView imgFreeCard;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView tipFreeCard;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView tvFreeCard;

  /**
   * The arguments must stay in the same order as the call in bind. Many share a type, for example
   * eight are TextViews, so swapping two would still compile but would bind the wrong views to the
   * fields.
   */
  private ShelfTopBundleItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actionTv, @NonNull Barrier freeCardBarrier, @NonNull Barrier totalBarrier,
      @NonNull SpaceView bgView, @NonNull ImageView bundleImg, @NonNull TextView coinLabelTv,
      @NonNull TextView coinTv, @NonNull CustomCountDowView countDown,
      @NonNull View dividerFreeCard, @NonNull View dividerLine, @NonNull Group giftGroup,
      @NonNull ImageView giftImg, @NonNull TextView giftTv, @NonNull ConstraintLayout groupCorner,
      @NonNull Group groupFreeCard, @NonNull ImageView imgFreeCard,
      @NonNull TextView specialCorner, @NonNull TextView tipFreeCard, @NonNull TextView tipTv,
      @NonNull TextView tvFreeCard) {
    this.rootLayout = rootLayout;
    this.actionTv = actionTv;
    this.freeCardBarrier = freeCardBarrier;
    this.totalBarrier = totalBarrier;
    this.bgView = bgView;
    this.bundleImg = bundleImg;
    this.coinLabelTv = coinLabelTv;
    this.coinTv = coinTv;
    this.countDown = countDown;
    this.dividerFreeCard = dividerFreeCard;
    this.dividerLine = dividerLine;
    this.giftGroup = giftGroup;
    this.giftImg = giftImg;
    this.giftTv = giftTv;
    this.groupCorner = groupCorner;
    this.groupFreeCard = groupFreeCard;
    this.imgFreeCard = imgFreeCard;
    this.specialCorner = specialCorner;
    this.tipFreeCard = tipFreeCard;
    this.tipTv = tipTv;
    this.tvFreeCard = tvFreeCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopBundleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopBundleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so LayoutParams are still built
    // from it; attaching happens separately through addView. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.shelf_top_bundle_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopBundleItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Only the first absent id is reported. For example, if both gift_img and tip_tv are missing,
    // the exception names gift_img, because it is checked earlier, and tip_tv is never looked up.
    missingId: {
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.barrier_free_card;
      Barrier freeCardBarrier = ViewBindings.findChildViewById(rootView, id);
      if (freeCardBarrier == null) {
        break missingId;
      }

      id = R.id.barrier_total;
      Barrier totalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (totalBarrier == null) {
        break missingId;
      }

      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bundle_img;
      ImageView bundleImg = ViewBindings.findChildViewById(rootView, id);
      if (bundleImg == null) {
        break missingId;
      }

      id = R.id.coin_label_tv;
      TextView coinLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (coinLabelTv == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.count_down;
      // The lookup result is assigned straight to the CustomCountDowView type, so the view under
      // R.id.count_down must be of that type.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.divider_free_card;
      View dividerFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (dividerFreeCard == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.gift_group;
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.group_corner;
      ConstraintLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.group_free_card;
      Group groupFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (groupFreeCard == null) {
        break missingId;
      }

      id = R.id.img_free_card;
      ImageView imgFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (imgFreeCard == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.tip_free_card;
      TextView tipFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (tipFreeCard == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      TextView tvFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout. It runs
      // only after all twenty lookups have succeeded.
      return new ShelfTopBundleItemLayoutBinding((ConstraintLayout) rootView, actionTv,
          freeCardBarrier, totalBarrier, bgView, bundleImg, coinLabelTv, coinTv, countDown,
          dividerFreeCard, dividerLine, giftGroup, giftImg, giftTv, groupCorner, groupFreeCard,
          imgFreeCard, specialCorner, tipFreeCard, tipTv, tvFreeCard);
    }
    // Reached only through a break; getResourceName turns the int id left in id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
