/*
 * Binds the views of layout_chapter_pay_shop, whose root is a LinearLayout rather than a
 * ConstraintLayout, to typed fields, among them two RecyclerView lists. inflate delegates to bind.
 * bind resolves six children by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView chargeTip;

  @NonNull
  public final TextView chargeTip2;

  @NonNull
  public final RecyclerView footLinks;

  @NonNull
  public final TextView goToGp;

  @NonNull
  public final TextView options;

  @NonNull
  public final RecyclerView payChannels;

  public LayoutChapterPayShopBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView chargeTip, @NonNull TextView chargeTip2, @NonNull RecyclerView footLinks,
      @NonNull TextView goToGp, @NonNull TextView options, @NonNull RecyclerView payChannels) {
    this.rootLayout = rootLayout;
    this.chargeTip = chargeTip;
    this.chargeTip2 = chargeTip2;
    this.footLinks = footLinks;
    this.goToGp = goToGp;
    this.options = options;
    this.payChannels = payChannels;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; a true attachToParent adds it to the parent
    // afterwards and throws a NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.layout_chapter_pay_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    // Each lookup sets id first, so a break carries the failing id to the report after the block.
    // A complete set of six views returns from inside the block instead.
    missingId: {
      id = R.id.charge_tip;
      TextView chargeTip = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip == null) {
        break missingId;
      }

      // charge_tip and charge_tip_2 are separate ids checked one after the other. If both are
      // absent, only charge_tip is reported.
      id = R.id.charge_tip_2;
      TextView chargeTip2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip2 == null) {
        break missingId;
      }

      id = R.id.foot_links;
      RecyclerView footLinks = ViewBindings.findChildViewById(rootView, id);
      if (footLinks == null) {
        break missingId;
      }

      id = R.id.goToGp;
      TextView goToGp = ViewBindings.findChildViewById(rootView, id);
      if (goToGp == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.pay_channels;
      RecyclerView payChannels = ViewBindings.findChildViewById(rootView, id);
      if (payChannels == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type throws
      // ClassCastException even when all six children exist.
      return new LayoutChapterPayShopBinding((LinearLayout) rootView, chargeTip, chargeTip2,
          footLinks, goToGp, options, payChannels);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
