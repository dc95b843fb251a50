/*
 * Binds the layout_pay_card_new layout, a ConstraintLayout root with twenty required children.
 * Among them are a RollingTextView action, four SpaceViews, five ImageViews, plain and custom text
 * views, two ConstraintLayout Group helpers and an AsyncViewStub. A caller gets an instance from
 * inflate, which builds the tree and passes its root to bind, or calls bind on an existing root.
 * bind resolves the ids in alphabetical order, from action to txt_once_money, and returns a
 * binding only if every one is found; the first absent id ends the search with a
 * NullPointerException naming it.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutPayCardNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RollingTextView action;

  @NonNull
  public final SpaceView bgView;

  /**
   * An ImageView here, while LayoutPayCardNew2Binding holds a TextView under the same id name, so
   * code shared by the two cards cannot treat these fields as one type.
   */
  @NonNull
  public final ImageView dividerFree;

  @NonNull
  public final ImageView dividerGift;

  /**
   * A ConstraintLayout Group: setting its visibility also sets the visibility of each view it
   * references.
   */
  @NonNull
  public final Group groupFreeCard;

  @NonNull
  public final Group groupOnceGift;

  @NonNull
  public final SpaceView highLight;

  @NonNull
  public final ImageView iconFreeCard;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceMoney;

  /**
   * A TextView; the view found under iv_tip must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivTip;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView origin;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView suffix;

  /**
   * Like every field here, it is fixed when bind runs, so later changes to the view hierarchy are
   * not reflected in this reference.
   */
  @NonNull
  public final AsyncViewStub topGroup;

  @NonNull
  public final SimpleTextView txtFreeCard;

  @NonNull
  public final SimpleTextView txtOnceGift;

  @NonNull
  public final SimpleTextView txtOnceMoney;

  /**
   * Parameters follow the order in which bind resolves ids. Many share a type (four SpaceViews,
   * five ImageViews, three SimpleTextViews), so a swapped argument from a direct caller still
   * compiles but binds the wrong view.
   */
  public LayoutPayCardNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RollingTextView action, @NonNull SpaceView bgView, @NonNull ImageView dividerFree,
      @NonNull ImageView dividerGift, @NonNull Group groupFreeCard, @NonNull Group groupOnceGift,
      @NonNull SpaceView highLight, @NonNull ImageView iconFreeCard,
      @NonNull ImageView iconOnceGift, @NonNull ImageView iconOnceMoney, @NonNull TextView ivTip,
      @NonNull SpaceView mask, @NonNull TextView origin, @NonNull SpaceView stateDefault,
      @NonNull TextView subTitle, @NonNull TextView suffix, @NonNull AsyncViewStub topGroup,
      @NonNull SimpleTextView txtFreeCard, @NonNull SimpleTextView txtOnceGift,
      @NonNull SimpleTextView txtOnceMoney) {
    this.rootView = rootView;
    this.action = action;
    this.bgView = bgView;
    this.dividerFree = dividerFree;
    this.dividerGift = dividerGift;
    this.groupFreeCard = groupFreeCard;
    this.groupOnceGift = groupOnceGift;
    this.highLight = highLight;
    this.iconFreeCard = iconFreeCard;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceMoney = iconOnceMoney;
    this.ivTip = ivTip;
    this.mask = mask;
    this.origin = origin;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.suffix = suffix;
    this.topGroup = topGroup;
    this.txtFreeCard = txtFreeCard;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved, and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The inflater always returns this layout's
    // root, which bind requires, and the attach step is done by hand below.
    View root = inflater.inflate(R.layout.layout_pay_card_new, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayCardNewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still names the failing lookup after a break.
    int id;
    // For example, if action and bg_view exist but divider_free is absent, the third check breaks
    // with id equal to R.id.divider_free, and the seventeen later ids are never looked up.
    missingId: {
      id = R.id.action;
      RollingTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.divider_free;
      ImageView dividerFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerFree == null) {
        break missingId;
      }

      id = R.id.divider_gift;
      ImageView dividerGift = ViewBindings.findChildViewById(rootView, id);
      if (dividerGift == null) {
        break missingId;
      }

      id = R.id.group_free_card;
      Group groupFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (groupFreeCard == null) {
        break missingId;
      }

      id = R.id.group_once_gift;
      Group groupOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGift == null) {
        break missingId;
      }

      id = R.id.high_light;
      SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.icon_free_card;
      ImageView iconFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (iconFreeCard == null) {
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

      id = R.id.iv_tip;
      TextView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      // The view with id top_group must still be in the tree when bind runs; if it is not, the
      // lookup returns null and bind ends with the exception below.
      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.txt_free_card;
      SimpleTextView txtFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeCard == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when all twenty children were found.
      return new LayoutPayCardNewBinding((ConstraintLayout) rootView, action, bgView, dividerFree,
          dividerGift, groupFreeCard, groupOnceGift, highLight, iconFreeCard, iconOnceGift,
          iconOnceMoney, ivTip, mask, origin, stateDefault, subTitle, suffix, topGroup,
          txtFreeCard, txtOnceGift, txtOnceMoney);
    }
    // Turns the failing id into its package-qualified resource name; for example, a root lacking
    // suffix gives a message ending in :id/suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
