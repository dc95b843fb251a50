/*
 * Binds the item_present_type layout, a RelativeLayout root with nine required descendants,
 * including the GifView ivIsHot alongside text, image and layout views. Callers get an instance
 * from inflate, which builds the tree and may attach it to a parent, or from bind on an existing
 * tree. bind resolves and checks every child. No view is optional: any absent id makes bind throw,
 * so an instance returned by bind holds all nine references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.GifView;

public final class ItemPresentTypeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GifView ivIsHot;

  @NonNull
  public final TextView presentDiscount;

  @NonNull
  public final ImageView presentImg;

  /**
   * present_name is bound as a LinearLayout, not a TextView; tvPresentName is the separate
   * TextView field.
   */
  @NonNull
  public final LinearLayout presentName;

  @NonNull
  public final TextView presentPrice;

  @NonNull
  public final TextView presentTicketNum;

  @NonNull
  public final RelativeLayout rtDiscount;

  @NonNull
  public final RelativeLayout rtPresentNum;

  @NonNull
  public final TextView tvPresentName;

  public ItemPresentTypeBinding(@NonNull RelativeLayout rootView, @NonNull GifView ivIsHot,
      @NonNull TextView presentDiscount, @NonNull ImageView presentImg,
      @NonNull LinearLayout presentName, @NonNull TextView presentPrice,
      @NonNull TextView presentTicketNum, @NonNull RelativeLayout rtDiscount,
      @NonNull RelativeLayout rtPresentNum, @NonNull TextView tvPresentName) {
    this.rootView = rootView;
    this.ivIsHot = ivIsHot;
    this.presentDiscount = presentDiscount;
    this.presentImg = presentImg;
    this.presentName = presentName;
    this.presentPrice = presentPrice;
    this.presentTicketNum = presentTicketNum;
    this.rtDiscount = rtDiscount;
    this.rtPresentNum = rtPresentNum;
    this.tvPresentName = tvPresentName;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_present_type, parent, false);
    // Attaching is done by hand after inflating with attach off. Inflating with attach on would
    // return parent instead of the new root, and bind must receive the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresentTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a null result the break leaves id pointing at the
    // missing view. The nine lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.ivIsHot;
      GifView ivIsHot = ViewBindings.findChildViewById(rootView, id);
      if (ivIsHot == null) {
        break missingId;
      }

      id = R.id.present_discount;
      TextView presentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (presentDiscount == null) {
        break missingId;
      }

      id = R.id.present_img;
      ImageView presentImg = ViewBindings.findChildViewById(rootView, id);
      if (presentImg == null) {
        break missingId;
      }

      id = R.id.present_name;
      LinearLayout presentName = ViewBindings.findChildViewById(rootView, id);
      if (presentName == null) {
        break missingId;
      }

      id = R.id.present_price;
      TextView presentPrice = ViewBindings.findChildViewById(rootView, id);
      if (presentPrice == null) {
        break missingId;
      }

      id = R.id.present_ticket_num;
      TextView presentTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (presentTicketNum == null) {
        break missingId;
      }

      id = R.id.rt_discount;
      RelativeLayout rtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rtDiscount == null) {
        break missingId;
      }

      id = R.id.rt_present_num;
      RelativeLayout rtPresentNum = ViewBindings.findChildViewById(rootView, id);
      if (rtPresentNum == null) {
        break missingId;
      }

      id = R.id.tv_present_name;
      TextView tvPresentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentName == null) {
        break missingId;
      }

      return new ItemPresentTypeBinding((RelativeLayout) rootView, ivIsHot, presentDiscount,
          presentImg, presentName, presentPrice, presentTicketNum, rtDiscount, rtPresentNum,
          tvPresentName);
    }
    // getResourceName turns the stored int id into a readable resource name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
