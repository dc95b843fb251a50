/*
 * Binds the voucher_lv_item layout to typed view fields. inflate builds the view tree and hands
 * its root to bind. bind looks up nine required child views by id and passes them, with the
 * LinearLayout root, to the constructor. Callers then use the final fields, and getRoot returns
 * the root to place in a list or container. Any absent child stops binding with an exception, so a
 * returned instance holds every view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DashedLineView;
import com.tormelin.widgets.DashedLineView1;

/**
 * Holds fixed references into one inflated tree; no field changes after construction, so a binding
 * stays tied to the views it was built from.
 */
public final class VoucherLvItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bgBottom;

  @NonNull
  public final DashedLineView dashlineNormal;

  @NonNull
  public final DashedLineView1 dashlineUnuseful;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView isChecked;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView validity;

  @NonNull
  public final TextView yuan;

  public VoucherLvItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgBottom,
      @NonNull DashedLineView dashlineNormal, @NonNull DashedLineView1 dashlineUnuseful,
      @NonNull TextView detail, @NonNull ImageView isChecked, @NonNull TextView price,
      @NonNull TextView type, @NonNull TextView validity, @NonNull TextView yuan) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.dashlineNormal = dashlineNormal;
    this.dashlineUnuseful = dashlineUnuseful;
    this.detail = detail;
    this.isChecked = isChecked;
    this.price = price;
    this.type = type;
    this.validity = validity;
    this.yuan = yuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply to the new root. Attaching is left false
    // so inflate returns the inflated root rather than the parent. The root is then added by hand
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.voucher_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherLvItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so on a break the variable names the view that was not
    // found; lookups run in field order and only the first absent view is reported. Example: if
    // only voucher_item_detail is absent, three lookups succeed, id holds
    // R.id.voucher_item_detail, and the message names that entry.
    missingId: {
      id = R.id.voucher_bg_bottom;
      ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.voucher_item_dashline_normal;
      DashedLineView dashlineNormal = ViewBindings.findChildViewById(rootView, id);
      if (dashlineNormal == null) {
        break missingId;
      }

      id = R.id.voucher_item_dashline_unuseful;
      DashedLineView1 dashlineUnuseful = ViewBindings.findChildViewById(rootView, id);
      if (dashlineUnuseful == null) {
        break missingId;
      }

      id = R.id.voucher_item_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.voucher_item_ischecked;
      ImageView isChecked = ViewBindings.findChildViewById(rootView, id);
      if (isChecked == null) {
        break missingId;
      }

      id = R.id.voucher_item_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.voucher_item_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.voucher_item_validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.voucher_item_yuan;
      TextView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new VoucherLvItemBinding((LinearLayout) rootView, bgBottom, dashlineNormal,
          dashlineUnuseful, detail, isChecked, price, type, validity, yuan);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
