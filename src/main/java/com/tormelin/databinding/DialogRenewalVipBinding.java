/*
 * Binds the dialog_renewal_vip layout, a ConstraintLayout root with nine required children, to
 * typed public fields. The inflate methods create the tree and delegate to bind, and bind can also
 * wrap a tree the caller already has. bind looks the children up in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. It builds an instance only when all
 * nine are present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogRenewalVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView benefits;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tip;

  /**
   * Assigns the views without checks; the guarantee that none is null comes from bind's lookups.
   */
  public DialogRenewalVipBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView benefits, @NonNull ImageView closeIm, @NonNull ConstraintLayout content,
      @NonNull ImageView imageGift, @NonNull TextView origin, @NonNull ConstraintLayout panelPrice,
      @NonNull TextView price, @NonNull TextView textTitle, @NonNull TextView tip) {
    this.rootLayout = rootLayout;
    this.benefits = benefits;
    this.closeIm = closeIm;
    this.content = content;
    this.imageGift = imageGift;
    this.origin = origin;
    this.panelPrice = panelPrice;
    this.price = price;
    this.textTitle = textTitle;
    this.tip = tip;
  }

  /**
   * Returns the root as a View, as ViewBinding requires; it is the same object getRootLayout
   * returns.
   */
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
  public static DialogRenewalVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attach is always false here, so
    // the returned view is the layout root and not parent.
    View root = inflater.inflate(R.layout.dialog_renewal_vip, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws. The root is
    // attached before bind, so a failing bind leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before each lookup, so on a break it identifies the first view that could not
    // be found.
    missingId: {
      id = R.id.benefits;
      // Null here means the id is absent under rootView; a view with this id but of another class
      // fails with ClassCastException at this assignment.
      RecyclerView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_gift;
      ImageView imageGift = ViewBindings.findChildViewById(rootView, id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root is cast to ConstraintLayout,
      // so a root of any other type throws ClassCastException.
      return new DialogRenewalVipBinding((ConstraintLayout) rootView, benefits, closeIm, content,
          imageGift, origin, panelPrice, price, textTitle, tip);
    }
    // Example: if benefits is found but close_im is not, id holds R.id.close_im and the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
