/*
 * Binds the layout_pay_card_new_2 layout, whose root is a ConstraintLayout, to sixteen required
 * child views. These are a background SpaceView, plain and custom text views, four icons, two
 * ConstraintLayout Group helpers and an inner panelValues ConstraintLayout. inflate creates the
 * tree and hands the root to bind. bind looks up each child id in a fixed order and builds the
 * binding only when all are present; otherwise it throws, naming the first absent id. Every field
 * is final and set once, so the binding never re-resolves views.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutPayCardNew2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  /**
   * A TextView here, whereas LayoutPayCardNewBinding holds an ImageView under the same id name.
   * The view found under divider_free must be a TextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView dividerFree;

  @NonNull
  public final TextView dividerGift;

  @NonNull
  public final TextView firstCharge;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of every view it
   * references, so it can override visibility set directly on other fields here.
   */
  @NonNull
  public final Group groupFreeCard;

  /**
   * Same kind of Group helper as groupFreeCard, with its own set of referenced views.
   */
  @NonNull
  public final Group groupOnceGift;

  @NonNull
  public final ImageView iconFreeCard;

  @NonNull
  public final ImageView iconGiftTip;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceMoney;

  /**
   * A second ConstraintLayout below the root. It is found by id like any other child, so it is not
   * the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout panelValues;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SimpleTextView txtFreeCard;

  @NonNull
  public final TextView txtFreeTip;

  @NonNull
  public final SimpleTextView txtOnceGift;

  @NonNull
  public final SimpleTextView txtOnceMoney;

  /**
   * Takes views in the same order bind resolves them and only stores them. Several parameters
   * share a type, so a direct caller who swaps two arguments still compiles but binds the wrong
   * view.
   */
  public LayoutPayCardNew2Binding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bgView,
      @NonNull TextView dividerFree, @NonNull TextView dividerGift, @NonNull TextView firstCharge,
      @NonNull Group groupFreeCard, @NonNull Group groupOnceGift, @NonNull ImageView iconFreeCard,
      @NonNull ImageView iconGiftTip, @NonNull ImageView iconOnceGift,
      @NonNull ImageView iconOnceMoney, @NonNull ConstraintLayout panelValues,
      @NonNull TextView subTitle, @NonNull SimpleTextView txtFreeCard, @NonNull TextView txtFreeTip,
      @NonNull SimpleTextView txtOnceGift, @NonNull SimpleTextView txtOnceMoney) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dividerFree = dividerFree;
    this.dividerGift = dividerGift;
    this.firstCharge = firstCharge;
    this.groupFreeCard = groupFreeCard;
    this.groupOnceGift = groupOnceGift;
    this.iconFreeCard = iconFreeCard;
    this.iconGiftTip = iconGiftTip;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceMoney = iconOnceMoney;
    this.panelValues = panelValues;
    this.subTitle = subTitle;
    this.txtFreeCard = txtFreeCard;
    this.txtFreeTip = txtFreeTip;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayCardNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayCardNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root, not the parent; a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.layout_pay_card_new_2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayCardNew2Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id left at the failing value. For example, if the first
    // twelve lookups succeed and txt_free_card is absent, the thirteenth check breaks with id
    // equal to R.id.txt_free_card, and the three later ids are never tried.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.divider_free;
      TextView dividerFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerFree == null) {
        break missingId;
      }

      id = R.id.divider_gift;
      TextView dividerGift = ViewBindings.findChildViewById(rootView, id);
      if (dividerGift == null) {
        break missingId;
      }

      id = R.id.first_charge;
      TextView firstCharge = ViewBindings.findChildViewById(rootView, id);
      if (firstCharge == null) {
        break missingId;
      }

      id = R.id.group_free_card;
      // Group helpers carry their own ids, so they are found the same way as ordinary views.
      Group groupFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (groupFreeCard == null) {
        break missingId;
      }

      id = R.id.group_once_gift;
      Group groupOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_free_card;
      ImageView iconFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (iconFreeCard == null) {
        break missingId;
      }

      id = R.id.icon_gift_tip;
      ImageView iconGiftTip = ViewBindings.findChildViewById(rootView, id);
      if (iconGiftTip == null) {
        break missingId;
      }

      id = R.id.icon_once_gift;
      ImageView iconOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_once_money;
      ImageView iconOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceMoney == null) {
        break missingId;
      }

      id = R.id.panel_values;
      // findChildViewById searches the whole subtree under rootView, so a view nested inside
      // panelValues is found the same way as a direct child of the root.
      ConstraintLayout panelValues = ViewBindings.findChildViewById(rootView, id);
      if (panelValues == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.txt_free_card;
      SimpleTextView txtFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeCard == null) {
        break missingId;
      }

      id = R.id.txt_free_tip;
      TextView txtFreeTip = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeTip == null) {
        break missingId;
      }

      id = R.id.txt_once_gift;
      SimpleTextView txtOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceGift == null) {
        break missingId;
      }

      id = R.id.txt_once_money;
      SimpleTextView txtOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceMoney == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind received a root of another
      // type.
      return new LayoutPayCardNew2Binding((ConstraintLayout) rootView, bgView, dividerFree,
          dividerGift, firstCharge, groupFreeCard, groupOnceGift, iconFreeCard, iconGiftTip,
          iconOnceGift, iconOnceMoney, panelValues, subTitle, txtFreeCard, txtFreeTip, txtOnceGift,
          txtOnceMoney);
    }
    // getResourceName returns the package-qualified name, for example one ending in
    // :id/txt_free_tip, so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
