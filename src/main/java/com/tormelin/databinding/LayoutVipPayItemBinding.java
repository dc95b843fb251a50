/*
 * Binds the vip pay item layout: a ConstraintLayout root holding five text views and two plain
 * views. bind resolves the seven ids in a fixed order inside a labeled block. A miss breaks out to
 * a NullPointerException naming the id's resource, and the binding is created only when every view
 * is found. Both inflate overloads inflate the item layout and finish through bind.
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

public final class LayoutVipPayItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceBottom;

  @NonNull
  public final TextView tvPriceOri;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBgBottom;

  @NonNull
  public final View viewBorder;

  /**
   * The constructor only assigns the views it is given and checks nothing; bind is where their
   * presence is verified.
   */
  public LayoutVipPayItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceBottom, @NonNull TextView tvPriceOri, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull View viewBgBottom, @NonNull View viewBorder) {
    this.rootLayout = rootLayout;
    this.tvPrice = tvPrice;
    this.tvPriceBottom = tvPriceBottom;
    this.tvPriceOri = tvPriceOri;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewBgBottom = viewBgBottom;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutVipPayItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error message after the block names the view that
    // broke out.
    int id;
    missingId: {
      // tv_price is checked first; if it is missing, none of the later six ids are looked up.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_bottom;
      TextView tvPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBottom == null) {
        break missingId;
      }

      id = R.id.tv_price_ori;
      TextView tvPriceOri = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOri == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg_bottom;
      // viewBgBottom and viewBorder are typed as plain View, so any view type with these ids is
      // accepted.
      View viewBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBottom == null) {
        break missingId;
      }

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // here.
      return new LayoutVipPayItemBinding((ConstraintLayout) rootView, tvPrice, tvPriceBottom,
          tvPriceOri, tvTips, tvTitle, viewBgBottom, viewBorder);
    }
    // Turns the failed id into its resource name; for example, a missing view_border yields a
    // message ending in its package:id/view_border name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVipPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true requires a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_vip_pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
