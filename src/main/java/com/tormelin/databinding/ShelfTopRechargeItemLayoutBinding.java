/*
 * Binds the shelf top recharge item layout, a ConstraintLayout with price, value and corner-tag
 * views, a countdown view and a nested panel bound through ShelfTopRechargeItemLayout1Binding.
 * inflate creates the tree detached, optionally attaches it, and passes the root to bind. bind
 * resolves children by ID in field order. The panel_content child is looked up as a plain View and
 * then bound in turn, so its own children are checked before the outer lookups continue. Any
 * absent view ends binding with a NullPointerException that names the resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopRechargeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final SpaceView iconStraightDown;

  @NonNull
  public final TextView originPrice;

  /**
   * Unlike the other fields, this is a binding, not a view. The panel's root view is reached
   * through panelContent.getRoot() and its children through its fields.
   */
  @NonNull
  public final ShelfTopRechargeItemLayout1Binding panelContent;

  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final LinearLayout panelSingleValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView textStraightDown;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView valueHint;

  @NonNull
  public final ImageView valueIcon;

  @NonNull
  public final TextView valueText;

  /**
   * Takes the nested panel as an already built binding, so code calling this constructor directly
   * must bind the panel first.
   */
  public ShelfTopRechargeItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView bg, @NonNull CustomCountDowView countDown,
      @NonNull LinearLayout groupCorner, @NonNull SpaceView iconStraightDown,
      @NonNull TextView originPrice, @NonNull ShelfTopRechargeItemLayout1Binding panelContent,
      @NonNull ConstraintLayout panelPrice, @NonNull LinearLayout panelSingleValue,
      @NonNull TextView price, @NonNull TextView specialCorner, @NonNull TextView textStraightDown,
      @NonNull TextView tipTv, @NonNull TextView valueHint, @NonNull ImageView valueIcon,
      @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.countDown = countDown;
    this.groupCorner = groupCorner;
    this.iconStraightDown = iconStraightDown;
    this.originPrice = originPrice;
    this.panelContent = panelContent;
    this.panelPrice = panelPrice;
    this.panelSingleValue = panelSingleValue;
    this.price = price;
    this.specialCorner = specialCorner;
    this.textStraightDown = textStraightDown;
    this.tipTv = tipTv;
    this.valueHint = valueHint;
    this.valueIcon = valueIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopRechargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopRechargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root rather than the parent, which bind needs.
    // The optional attach follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_recharge_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopRechargeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup stores its ID and breaks past the return to the throw, so lookups after the
    // first absent view never run.
    missingId: {
      SpaceView bg = ViewBindings.findChildViewById(rootView, R.id.bg);
      if (bg == null) {
        id = R.id.bg;
        break missingId;
      }

      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, R.id.count_down);
      if (countDown == null) {
        id = R.id.count_down;
        break missingId;
      }

      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, R.id.group_corner);
      if (groupCorner == null) {
        id = R.id.group_corner;
        break missingId;
      }

      SpaceView iconStraightDown = ViewBindings.findChildViewById(rootView, R.id.icon_straight_down);
      if (iconStraightDown == null) {
        id = R.id.icon_straight_down;
        break missingId;
      }

      TextView originPrice = ViewBindings.findChildViewById(rootView, R.id.origin_price);
      if (originPrice == null) {
        id = R.id.origin_price;
        break missingId;
      }

      // Typed as View because only the nested binding needs the concrete type; its bind casts it
      // to ConstraintLayout.
      View panelContent = ViewBindings.findChildViewById(rootView, R.id.panel_content);
      if (panelContent == null) {
        id = R.id.panel_content;
        break missingId;
      }
      // This call sits inside the labeled block but throws its own NullPointerException when a
      // panel child is absent. For example, an absent gift_text inside panel_content is reported
      // by that message, and the lookups from panel_price onward never run.
      ShelfTopRechargeItemLayout1Binding binding_panelContent = ShelfTopRechargeItemLayout1Binding.bind(panelContent);

      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, R.id.panel_price);
      if (panelPrice == null) {
        id = R.id.panel_price;
        break missingId;
      }

      LinearLayout panelSingleValue = ViewBindings.findChildViewById(rootView, R.id.panel_single_value);
      if (panelSingleValue == null) {
        id = R.id.panel_single_value;
        break missingId;
      }

      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }

      TextView specialCorner = ViewBindings.findChildViewById(rootView, R.id.special_corner);
      if (specialCorner == null) {
        id = R.id.special_corner;
        break missingId;
      }

      TextView textStraightDown = ViewBindings.findChildViewById(rootView, R.id.text_straight_down);
      if (textStraightDown == null) {
        id = R.id.text_straight_down;
        break missingId;
      }

      TextView tipTv = ViewBindings.findChildViewById(rootView, R.id.tip_tv);
      if (tipTv == null) {
        id = R.id.tip_tv;
        break missingId;
      }

      TextView valueHint = ViewBindings.findChildViewById(rootView, R.id.value_hint);
      if (valueHint == null) {
        id = R.id.value_hint;
        break missingId;
      }

      ImageView valueIcon = ViewBindings.findChildViewById(rootView, R.id.value_icon);
      if (valueIcon == null) {
        id = R.id.value_icon;
        break missingId;
      }

      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        id = R.id.value_text;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown
      // even though every child was found.
      return new ShelfTopRechargeItemLayoutBinding((ConstraintLayout) rootView, bg, countDown,
          groupCorner, iconStraightDown, originPrice, binding_panelContent, panelPrice,
          panelSingleValue, price, specialCorner, textStraightDown, tipTv, valueHint, valueIcon,
          valueText);
    }
    // getResourceName converts the failed ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
