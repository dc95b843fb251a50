/*
 * Gives typed, non-null references to the views of the layout_charge_top_corner_right_count_down
 * layout. It has the same thirteen children and lookup order as the binding for
 * layout_charge_top_corner in this package, except that percent is a plain TextView here. inflate
 * builds the tree and passes its root to bind, bind finds every child by id before the constructor
 * runs, and the first missing child is reported in a NullPointerException by resource name. The
 * root must be a ConstraintLayout.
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

public final class LayoutChargeTopCornerRightCountDownBinding implements ViewBinding {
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

  /**
   * Typed as plain TextView, so only TextView methods are available through this field.
   */
  @NonNull
  public final TextView percent;

  @NonNull
  public final LinearLayout sealParent;

  @NonNull
  public final TextView sealText;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final ImageView thirdSealIconBg;

  /**
   * A ConstraintLayout Group: it has no content of its own and applies its visibility to the views
   * it references.
   */
  @NonNull
  public final Group thirdSealIconGroup;

  @NonNull
  public final ImageView thirdSealIconLight;

  @NonNull
  public final ImageView thirdSealIconZan;

  @NonNull
  public final TextView tip;

  public LayoutChargeTopCornerRightCountDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDown, @NonNull ImageView iconPercentTip,
      @NonNull ImageView iconSeal, @NonNull ImageView iconSeal2, @NonNull TextView percent,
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
   * Returns the root already typed as ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeTopCornerRightCountDownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeTopCornerRightCountDownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent and bind would look up and cast that
    // instead; false keeps the layout root, still lets the parent shape its layout params, and
    // addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_charge_top_corner_right_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeTopCornerRightCountDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the lookups is the order of reporting: if icon_seal_2 and tip are both missing,
    // the fourth break fires with id set for icon_seal_2 and tip is never checked.
    missingId: {
      id = R.id.count_down;
      // The lookup covers descendants of rootView only; the result is checked against
      // CustomCountDowView on assignment, so another class at this id throws ClassCastException.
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
      TextView percent = ViewBindings.findChildViewById(rootView, id);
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

      // Every lookup succeeded, so none of the thirteen child arguments is null; the cast fails
      // here if the root is not a ConstraintLayout.
      return new LayoutChargeTopCornerRightCountDownBinding((ConstraintLayout) rootView, countDown,
          iconPercentTip, iconSeal, iconSeal2, percent, sealParent, sealText, specialCorner,
          thirdSealIconBg, thirdSealIconGroup, thirdSealIconLight, thirdSealIconZan, tip);
    }
    // getResourceName yields the package:type/entry form of the id, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, so bind and the inflate overloads never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
