/*
 * Holds typed references to the views of the month_payment_creator layout, rooted in a
 * RelativeLayout. inflate builds the tree and passes its root to bind, which looks up ten children
 * in a fixed order and constructs the binding only when every one is found; otherwise it throws,
 * naming the first absent ID. After that, callers use the public final fields, such as the three
 * StyleBookCoverView slots and buyButton, with no further lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class MonthPaymentCreatorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bagName;

  @NonNull
  public final LinearLayout bookCover;

  @NonNull
  public final TextView bookTotal;

  /**
   * Bound from R.id.btn_buy, not from an ID spelled like the field.
   */
  @NonNull
  public final TextView buyButton;

  @NonNull
  public final StyleBookCoverView center;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView idDes;

  @NonNull
  public final TextView jiantou;

  @NonNull
  public final StyleBookCoverView left;

  @NonNull
  public final StyleBookCoverView right;

  public MonthPaymentCreatorBinding(@NonNull RelativeLayout rootView, @NonNull TextView bagName,
      @NonNull LinearLayout bookCover, @NonNull TextView bookTotal, @NonNull TextView buyButton,
      @NonNull StyleBookCoverView center, @NonNull TextView content, @NonNull TextView idDes,
      @NonNull TextView jiantou, @NonNull StyleBookCoverView left,
      @NonNull StyleBookCoverView right) {
    this.rootView = rootView;
    this.bagName = bagName;
    this.bookCover = bookCover;
    this.bookTotal = bookTotal;
    this.buyButton = buyButton;
    this.center = center;
    this.content = content;
    this.idDes = idDes;
    this.jiantou = jiantou;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MonthPaymentCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthPaymentCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used here only to build the root's layout params; attaching is
    // done separately below so that bind always receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.month_payment_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthPaymentCreatorBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child that is missing.
    int id;
    // Each step stores the ID before looking it up, so when a lookup returns null and breaks out
    // of this block, id still names the missing view. For example, if bagName and book_cover are
    // found but book_total is absent, the break leaves id as R.id.book_total and the message ends
    // with its resource name, of the form package:id/book_total.
    missingId: {
      id = R.id.bagName;
      TextView bagName = ViewBindings.findChildViewById(rootView, id);
      if (bagName == null) {
        break missingId;
      }

      id = R.id.book_cover;
      LinearLayout bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_total;
      TextView bookTotal = ViewBindings.findChildViewById(rootView, id);
      if (bookTotal == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.center;
      StyleBookCoverView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.id_des;
      TextView idDes = ViewBindings.findChildViewById(rootView, id);
      if (idDes == null) {
        break missingId;
      }

      id = R.id.jiantou;
      TextView jiantou = ViewBindings.findChildViewById(rootView, id);
      if (jiantou == null) {
        break missingId;
      }

      id = R.id.left;
      StyleBookCoverView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      StyleBookCoverView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes this throw
      // ClassCastException even after all ten children were found.
      return new MonthPaymentCreatorBinding((RelativeLayout) rootView, bagName, bookCover, bookTotal,
          buyButton, center, content, idDes, jiantou, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
