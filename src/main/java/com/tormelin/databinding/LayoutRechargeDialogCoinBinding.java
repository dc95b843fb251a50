/*
 * Binds the layout_recharge_dialog_coin layout. Its ConstraintLayout root holds a SpaceView, a
 * TextView, a plain View and an included subtree, which is wrapped in its own
 * ReturnDialogCoinGiftFreeLayoutBinding. The inflate methods delegate to bind, which checks each
 * child id in order and throws on the first one that is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutRechargeDialogCoinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  /**
   * Holds a nested binding rather than a View. The item_group view found in bind is wrapped by
   * ReturnDialogCoinGiftFreeLayoutBinding.bind.
   */
  @NonNull
  public final ReturnDialogCoinGiftFreeLayoutBinding itemGroup;

  @NonNull
  public final TextView tvStraightDown;

  @NonNull
  public final View viewBgStraightDown;

  public LayoutRechargeDialogCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull ReturnDialogCoinGiftFreeLayoutBinding itemGroup,
      @NonNull TextView tvStraightDown, @NonNull View viewBgStraightDown) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemGroup = itemGroup;
    this.tvStraightDown = tvStraightDown;
    this.viewBgStraightDown = viewBgStraightDown;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeDialogCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeDialogCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recharge_dialog_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeDialogCoinBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_group;
      // Looked up as a plain View, since it is only checked for null and then passed to the nested
      // binding's bind.
      View itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }
      // This nested bind runs before tv_straight_down and view_bg_straight_down are searched. It
      // therefore receives the item_group view before the rest of the layout has been checked.
      ReturnDialogCoinGiftFreeLayoutBinding binditemGroup = ReturnDialogCoinGiftFreeLayoutBinding.bind(itemGroup);

      id = R.id.tv_straight_down;
      TextView tvStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (tvStraightDown == null) {
        break missingId;
      }

      id = R.id.view_bg_straight_down;
      View viewBgStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (viewBgStraightDown == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. The nested binding
      // is stored, not the raw item_group view.
      return new LayoutRechargeDialogCoinBinding((ConstraintLayout) rootView, bgView, binditemGroup,
          tvStraightDown, viewBgStraightDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
