/*
 * Binds the price layout of a mix item: a ConstraintLayout root with three required children.
 * Inflation passes the root to bind, which finds action, origin and suffix in that order. A
 * missing child ends the search with an exception naming its ID.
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
import com.tormelin.widgets.RollingTextView;

public final class LayoutChargeMixItemPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The lookup's return type is taken from this field's class, so a view with ID action that is
   * not a RollingTextView makes bind throw ClassCastException.
   */
  @NonNull
  public final RollingTextView actionText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView suffixText;

  public LayoutChargeMixItemPriceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RollingTextView actionText, @NonNull TextView originText,
      @NonNull TextView suffixText) {
    this.rootLayout = rootLayout;
    this.actionText = actionText;
    this.originText = originText;
    this.suffixText = suffixText;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChargeMixItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeMixItemPriceBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root passed to bind; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_charge_mix_item_price, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeMixItemPriceBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is set before each search, so on a break it names the child that was missing.
      id = R.id.action;
      RollingTextView actionText = ViewBindings.findChildViewById(view, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView originText = ViewBindings.findChildViewById(view, id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffixText = ViewBindings.findChildViewById(view, id);
      if (suffixText == null) {
        break missingId;
      }

      // Cast requires view to be the root of this layout.
      return new LayoutChargeMixItemPriceBinding((ConstraintLayout) view, actionText, originText,
          suffixText);
    }
    // Reached only through a break out of the block above.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
