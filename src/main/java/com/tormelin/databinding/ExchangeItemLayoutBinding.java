/*
 * Wraps the view tree inflated from R.layout.exchange_item_layout and holds typed references to
 * its LinearLayout root and nine descendants found by ID. Both inflate overloads lead into bind.
 * bind looks each ID up in a fixed order and either builds the binding or throws on the first ID
 * that is absent. All fields are final and set once by the constructor, so a new tree needs a new
 * bind call.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ExchangeItemLayoutBinding implements ViewBinding {
  /**
   * getRoot and getRootView both return this object. bind casts the bound view to LinearLayout, so
   * a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout corner;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView exchangeCount;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final TextView moneyFlag;

  @NonNull
  public final TextView needCount;

  @NonNull
  public final TextView needType;

  @NonNull
  public final TextView title;

  public ExchangeItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout corner, @NonNull TextView discount, @NonNull TextView exchangeCount,
      @NonNull RoundedImageView img, @NonNull TextView moneyFlag, @NonNull TextView needCount,
      @NonNull TextView needType, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.corner = corner;
    this.discount = discount;
    this.exchangeCount = exchangeCount;
    this.img = img;
    this.moneyFlag = moneyFlag;
    this.needCount = needCount;
    this.needType = needType;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExchangeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, so the call returns the new root rather than the parent,
    // and then attaches it by hand. A true attachToParent needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.exchange_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out leaves id naming the missing view.
    // Only the first absent ID is reported: with both corner and title absent, the message names
    // corner.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.corner;
      LinearLayout corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.exchange_count;
      TextView exchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCount == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.money_flag;
      TextView moneyFlag = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlag == null) {
        break missingId;
      }

      id = R.id.need_count;
      TextView needCount = ViewBindings.findChildViewById(rootView, id);
      if (needCount == null) {
        break missingId;
      }

      id = R.id.need_type;
      TextView needType = ViewBindings.findChildViewById(rootView, id);
      if (needType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ExchangeItemLayoutBinding((LinearLayout) rootView, bottom, corner, discount,
          exchangeCount, img, moneyFlag, needCount, needType, title);
    }
    // getResourceName returns the full package:id/entry form, so a missing corner view produces a
    // message ending in :id/corner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
