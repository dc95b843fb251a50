/*
 * Gives typed, non-null references to the views of the layout_charge_top_corner layout. Both
 * inflate overloads build the view tree and pass its root to bind, and bind can also be called on
 * a tree that is already inflated. bind looks up thirteen required children by id in a fixed order
 * and only then calls the constructor, so an instance exists only when every child was found. A
 * missing child ends in a NullPointerException naming that view's resource, and a root that is not
 * a ConstraintLayout ends in a ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;

public final class LayoutChargeTopCornerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView iconPercentTip;

  @NonNull
  public final ImageView iconSeal;

  @NonNull
  public final ImageView iconSeal2;

  @NonNull
  public final RollingTextView percent;

  @NonNull
  public final LinearLayout sealParent;

  @NonNull
  public final TextView sealText;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final ImageView thirdSealIconBg;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views whose
   * ids it references.
   */
  @NonNull
  public final Group thirdSealIconGroup;

  @NonNull
  public final ImageView thirdSealIconLight;

  @NonNull
  public final ImageView thirdSealIconZan;

  @NonNull
  public final TextView tip;

  public LayoutChargeTopCornerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDown, @NonNull ImageView iconPercentTip,
      @NonNull ImageView iconSeal, @NonNull ImageView iconSeal2, @NonNull RollingTextView percent,
      @NonNull LinearLayout sealParent, @NonNull TextView sealText,
      @NonNull TextView specialCorner, @NonNull ImageView thirdSealIconBg,
      @NonNull Group thirdSealIconGroup, @NonNull ImageView thirdSealIconLight,
      @NonNull ImageView thirdSealIconZan, @NonNull TextView tip) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.iconPercentTip = iconPercentTip;
    this.iconSeal = iconSeal;
    this.iconSeal2 = iconSeal2;
    this.percent = percent;
    this.sealParent = sealParent;
    this.sealText = sealText;
    this.specialCorner = specialCorner;
    this.thirdSealIconBg = thirdSealIconBg;
    this.thirdSealIconGroup = thirdSealIconGroup;
    this.thirdSealIconLight = thirdSealIconLight;
    this.thirdSealIconZan = thirdSealIconZan;
    this.tip = tip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, but typed so callers can use ConstraintLayout methods without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeTopCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeTopCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true inflate would return the parent, and bind would then
    // search and cast the wrong view; the parent still supplies layout params, and addView below
    // attaches the layout root instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_charge_top_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeTopCornerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is set before every lookup, a break leaves it holding the view that was just
    // missed; e.g. if count_down and icon_percent_tip are found but icon_seal is not, the third
    // break fires and the remaining ten lookups never run.
    missingId: {
      id = R.id.count_down;
      // findChildViewById searches below rootView, not rootView itself, and the generic result is
      // checked against the declared type on assignment, so a view with this id but another class
      // fails with ClassCastException.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.icon_percent_tip;
      ImageView iconPercentTip = ViewBindings.findChildViewById(rootView, id);
      if (iconPercentTip == null) {
        break missingId;
      }

      id = R.id.icon_seal;
      ImageView iconSeal = ViewBindings.findChildViewById(rootView, id);
      if (iconSeal == null) {
        break missingId;
      }

      id = R.id.icon_seal_2;
      ImageView iconSeal2 = ViewBindings.findChildViewById(rootView, id);
      if (iconSeal2 == null) {
        break missingId;
      }

      id = R.id.percent;
      RollingTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.seal_parent;
      LinearLayout sealParent = ViewBindings.findChildViewById(rootView, id);
      if (sealParent == null) {
        break missingId;
      }

      id = R.id.seal_text;
      TextView sealText = ViewBindings.findChildViewById(rootView, id);
      if (sealText == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.third_seal_icon_bg;
      ImageView thirdSealIconBg = ViewBindings.findChildViewById(rootView, id);
      if (thirdSealIconBg == null) {
        break missingId;
      }

      id = R.id.third_seal_icon_group;
      Group thirdSealIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdSealIconGroup == null) {
        break missingId;
      }

      id = R.id.third_seal_icon_light;
      ImageView thirdSealIconLight = ViewBindings.findChildViewById(rootView, id);
      if (thirdSealIconLight == null) {
        break missingId;
      }

      id = R.id.third_seal_icon_zan;
      ImageView thirdSealIconZan = ViewBindings.findChildViewById(rootView, id);
      if (thirdSealIconZan == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // At this point all thirteen children are non-null; the cast is where a root of any type
      // other than ConstraintLayout would fail.
      return new LayoutChargeTopCornerBinding((ConstraintLayout) rootView, countDown,
          iconPercentTip, iconSeal, iconSeal2, percent, sealParent, sealText, specialCorner,
          thirdSealIconBg, thirdSealIconGroup, thirdSealIconLight, thirdSealIconZan, tip);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // form so the message names the view, e.g. ending in id/tip when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
