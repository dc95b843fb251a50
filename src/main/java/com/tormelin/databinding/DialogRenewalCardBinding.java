/*
 * Maps the dialog_renewal_card layout onto fourteen typed child fields plus a ConstraintLayout
 * root. inflate builds the tree from the layout resource and passes it to bind, and bind can also
 * be called on a tree built elsewhere. bind checks the children one at a time in a fixed order and
 * throws on the first absent id. Every field of a returned instance therefore refers to a view
 * that was present when bind ran.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;

public final class DialogRenewalCardBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, after a cast to ConstraintLayout; getRoot and
   * getRootLayout both return it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncViewStub card;

  @NonNull
  public final ImageView closeIm;

  /**
   * A separate ConstraintLayout found by id under the root, so it is distinct from rootLayout even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView iconExpired;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final TextView preText;

  @NonNull
  public final RollingTextView price;

  @NonNull
  public final TextView renewTip;

  @NonNull
  public final TextView saleTv;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Plain field assignment with no validation; bind supplies only non-null views.
   */
  public DialogRenewalCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub card, @NonNull ImageView closeIm, @NonNull ConstraintLayout content,
      @NonNull ImageView iconExpired, @NonNull ImageView imageGift, @NonNull TextView origin,
      @NonNull ConstraintLayout panelPrice, @NonNull TextView preText,
      @NonNull RollingTextView price, @NonNull TextView renewTip, @NonNull TextView saleTv,
      @NonNull TextView subText, @NonNull TextView subTitle, @NonNull TextView textTitle) {
    this.rootLayout = rootLayout;
    this.card = card;
    this.closeIm = closeIm;
    this.content = content;
    this.iconExpired = iconExpired;
    this.imageGift = imageGift;
    this.origin = origin;
    this.panelPrice = panelPrice;
    this.preText = preText;
    this.price = price;
    this.renewTip = renewTip;
    this.saleTv = saleTv;
    this.subText = subText;
    this.subTitle = subTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Gives callers the root with its ConstraintLayout type, avoiding the cast they would need on
   * getRoot's View result.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * No parent is given, so the root is not attached and has no parent-derived layout params until
   * the caller adds it.
   */
  @NonNull
  public static DialogRenewalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on purpose, so the call returns the layout root rather than
    // parent; attaching, when asked for, happens on the next line by hand.
    View root = inflater.inflate(R.layout.dialog_renewal_card, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label marks the failure exit: a break skips the constructor call and falls through to
    // the exception code, with id set to the last lookup attempted.
    missingId: {
      id = R.id.card;
      // A null result means no view with this id exists under rootView; a view of a different
      // class with this id throws ClassCastException on this assignment instead.
      AsyncViewStub card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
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

      id = R.id.icon_expired;
      ImageView iconExpired = ViewBindings.findChildViewById(rootView, id);
      if (iconExpired == null) {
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

      id = R.id.pre_text;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.price;
      RollingTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.renew_tip;
      TextView renewTip = ViewBindings.findChildViewById(rootView, id);
      if (renewTip == null) {
        break missingId;
      }

      id = R.id.sale_tv;
      TextView saleTv = ViewBindings.findChildViewById(rootView, id);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed; a rootView that is not a ConstraintLayout
      // fails on this cast.
      return new DialogRenewalCardBinding((ConstraintLayout) rootView, card, closeIm, content,
          iconExpired, imageGift, origin, panelPrice, preText, price, renewTip, saleTv, subText,
          subTitle, textTitle);
    }
    // Example: if card, close_im and content are found but icon_expired is not, id equals
    // R.id.icon_expired, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
