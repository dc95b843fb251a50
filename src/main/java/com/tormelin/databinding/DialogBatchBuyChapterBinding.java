/*
 * Binds the batch chapter purchase dialog layout to typed fields. The layout is a FrameLayout root
 * wrapping a ConstraintLayout, and bind requires twenty descendant views inside it, including two
 * ConstraintLayout Groups, a MaxHeightRecyclerView and an AsyncViewStub. inflate builds the layout
 * and passes the root to bind. bind finds every view by id and passes them, in a fixed order, to
 * the constructor. Because all twenty are required, any layout that lacks one of these ids fails
 * at bind with the missing name rather than later.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class DialogBatchBuyChapterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Filled from the view with id avs_layout_chapter_pay_discount, so this field's name does not
   * match its id.
   */
  @NonNull
  public final AsyncViewStub payDiscountStub;

  @NonNull
  public final TextView btnAction;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. This reference and
   * defaultGroup are the handles for switching those sets.
   */
  @NonNull
  public final Group buyGroup;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView coins;

  @NonNull
  public final Group defaultGroup;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final Space defaultSpace;

  @NonNull
  public final TextView defaultTip;

  @NonNull
  public final TextView gifts;

  @NonNull
  public final TextView iconCornerBatchBuy;

  @NonNull
  public final ImageView imgMulityCheckHint;

  @NonNull
  public final MaxHeightRecyclerView items;

  @NonNull
  public final TextView mulityCheckHint;

  @NonNull
  public final LinearLayout panelBalance;

  @NonNull
  public final LinearLayout panelMulityCheckHint;

  @NonNull
  public final ImageView refresh;

  /**
   * Filled from the view with id root, a descendant of the outer view. It is a different object
   * from rootLayout, which is the FrameLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space topSpace;

  /**
   * The parameters follow the same order as the arguments passed in bind. Many share a type, such
   * as the eight TextViews, so swapping two still compiles but wires the wrong views to those
   * fields.
   */
  public DialogBatchBuyChapterBinding(@NonNull FrameLayout rootLayout,
      @NonNull AsyncViewStub payDiscountStub, @NonNull TextView btnAction, @NonNull Group buyGroup,
      @NonNull ImageView close, @NonNull TextView coins, @NonNull Group defaultGroup,
      @NonNull ImageView defaultIcon, @NonNull Space defaultSpace, @NonNull TextView defaultTip,
      @NonNull TextView gifts, @NonNull TextView iconCornerBatchBuy,
      @NonNull ImageView imgMulityCheckHint, @NonNull MaxHeightRecyclerView items,
      @NonNull TextView mulityCheckHint, @NonNull LinearLayout panelBalance,
      @NonNull LinearLayout panelMulityCheckHint, @NonNull ImageView refresh,
      @NonNull ConstraintLayout rootConstraint, @NonNull TextView title, @NonNull Space topSpace) {
    this.rootLayout = rootLayout;
    this.payDiscountStub = payDiscountStub;
    this.btnAction = btnAction;
    this.buyGroup = buyGroup;
    this.close = close;
    this.coins = coins;
    this.defaultGroup = defaultGroup;
    this.defaultIcon = defaultIcon;
    this.defaultSpace = defaultSpace;
    this.defaultTip = defaultTip;
    this.gifts = gifts;
    this.iconCornerBatchBuy = iconCornerBatchBuy;
    this.imgMulityCheckHint = imgMulityCheckHint;
    this.items = items;
    this.mulityCheckHint = mulityCheckHint;
    this.panelBalance = panelBalance;
    this.panelMulityCheckHint = panelMulityCheckHint;
    this.refresh = refresh;
    this.rootConstraint = rootConstraint;
    this.title = title;
    this.topSpace = topSpace;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Returns the outer FrameLayout, the same object as getRootLayout, not the inner
   * ConstraintLayout held in rootConstraint.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBatchBuyChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchBuyChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the dialog root for bind. Attaching, if
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_batch_buy_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchBuyChapterBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // There are twenty lookups, run in field order. A miss stops the search at once, so only the
    // first absent id is reported. For example, if only top_space is missing, all nineteen earlier
    // lookups succeed before the exception names top_space.
    missingId: {
      id = R.id.avs_layout_chapter_pay_discount;
      AsyncViewStub payDiscountStub = ViewBindings.findChildViewById(rootView, id);
      if (payDiscountStub == null) {
        break missingId;
      }

      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.buy_group;
      Group buyGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyGroup == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.default_group;
      Group defaultGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultGroup == null) {
        break missingId;
      }

      id = R.id.default_icon;
      ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.default_space;
      Space defaultSpace = ViewBindings.findChildViewById(rootView, id);
      if (defaultSpace == null) {
        break missingId;
      }

      id = R.id.default_tip;
      TextView defaultTip = ViewBindings.findChildViewById(rootView, id);
      if (defaultTip == null) {
        break missingId;
      }

      id = R.id.gifts;
      TextView gifts = ViewBindings.findChildViewById(rootView, id);
      if (gifts == null) {
        break missingId;
      }

      id = R.id.icon_corner_batch_buy;
      TextView iconCornerBatchBuy = ViewBindings.findChildViewById(rootView, id);
      if (iconCornerBatchBuy == null) {
        break missingId;
      }

      id = R.id.img_mulity_check_hint;
      ImageView imgMulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgMulityCheckHint == null) {
        break missingId;
      }

      id = R.id.items;
      MaxHeightRecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.mulity_check_hint;
      TextView mulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (mulityCheckHint == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      LinearLayout panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_mulity_check_hint;
      LinearLayout panelMulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelMulityCheckHint == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView. This lookup therefore resolves to a
      // descendant with the root id and never to rootView itself.
      id = R.id.root;
      ConstraintLayout rootConstraint = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after all twenty
      // lookups have succeeded.
      return new DialogBatchBuyChapterBinding((FrameLayout) rootView, payDiscountStub, btnAction,
          buyGroup, close, coins, defaultGroup, defaultIcon, defaultSpace, defaultTip, gifts,
          iconCornerBatchBuy, imgMulityCheckHint, items, mulityCheckHint, panelBalance,
          panelMulityCheckHint, refresh, rootConstraint, title, topSpace);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
