/*
 * Binds the return_dialog_coin_layout layout, whose children include a group bound by its own
 * nested ReturnDialogCoinGiftFreeLayoutBinding. inflate builds the tree and calls bind. bind looks
 * up six ids in a fixed order, wraps the group view in the nested binding as soon as it is found,
 * and builds the outer binding only when every view is present. The first missing view, inside or
 * outside the group, ends the call with an exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;

public final class ReturnDialogCoinLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIconIm;

  @NonNull
  public final CustomCountDowView countDown;

  /**
   * Holds the nested binding rather than the group view itself; itemGroup.getRoot() returns that
   * view.
   */
  @NonNull
  public final ReturnDialogCoinGiftFreeLayoutBinding itemGroup;

  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final TextView tvStraightDown;

  @NonNull
  public final View viewBgStraightDown;

  /**
   * Stores its arguments without checks. Only bind makes sure the nested binding was built from a
   * view inside rootView.
   */
  public ReturnDialogCoinLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinIconIm, @NonNull CustomCountDowView countDown,
      @NonNull ReturnDialogCoinGiftFreeLayoutBinding itemGroup, @NonNull Guideline middleLine,
      @NonNull TextView tvStraightDown, @NonNull View viewBgStraightDown) {
    this.rootView = rootView;
    this.coinIconIm = coinIconIm;
    this.countDown = countDown;
    this.itemGroup = itemGroup;
    this.middleLine = middleLine;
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
  public static ReturnDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root stays the layout's own root. parent, when given,
    // supplies layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.return_dialog_coin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnDialogCoinLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coin_icon_im;
      ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
      if (coinIconIm == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      // item_group is fetched as a plain View because only the nested bind below needs its
      // concrete type.
      id = R.id.item_group;
      View itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }
      // The nested bind runs before middle_line and later ids are checked. So a view missing
      // inside the group throws from there with that view's id, and a group root that is not a
      // ConstraintLayout fails on the cast inside it.
      ReturnDialogCoinGiftFreeLayoutBinding binditemGroup =
          ReturnDialogCoinGiftFreeLayoutBinding.bind(itemGroup);

      id = R.id.middle_line;
      Guideline middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout or this cast throws. The nested binding is stored in
      // place of the raw group view.
      return new ReturnDialogCoinLayoutBinding((ConstraintLayout) rootView, coinIconIm, countDown,
          binditemGroup, middleLine, tvStraightDown, viewBgStraightDown);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
