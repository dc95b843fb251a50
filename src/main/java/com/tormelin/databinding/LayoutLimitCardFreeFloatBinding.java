/*
 * Binds layout_limit_card_free_float. Its ConstraintLayout root has nine required children: two
 * arrow images, two SpaceView gaps, a Group, an icon, a nested ConstraintLayout panel and two text
 * views. bind looks them up in the field order and throws NullPointerException with the resource
 * name of the first missing id. The inflate overloads build the tree and feed its root to bind, so
 * a returned binding always holds every reference.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutLimitCardFreeFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final SpaceView gap;

  @NonNull
  public final SpaceView gap2;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views it
   * references, so one call can show or hide several views together.
   */
  @NonNull
  public final Group groupCounting;

  @NonNull
  public final ImageView iconCard;

  /**
   * A nested ConstraintLayout that is searched for by id like any other child. This differs from
   * the root, which bind casts rather than looks up.
   */
  @NonNull
  public final ConstraintLayout panelCountDown;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tip;

  public LayoutLimitCardFreeFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull SpaceView gap,
      @NonNull SpaceView gap2, @NonNull Group groupCounting, @NonNull ImageView iconCard,
      @NonNull ConstraintLayout panelCountDown, @NonNull TextView time, @NonNull TextView tip) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.gap = gap;
    this.gap2 = gap2;
    this.groupCounting = groupCounting;
    this.iconCard = iconCard;
    this.panelCountDown = panelCountDown;
    this.time = time;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitCardFreeFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added by hand only when attachToParent is true, which then requires a non-null
   * parent. A parent given with false still supplies the layout params.
   */
  @NonNull
  public static LayoutLimitCardFreeFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_limit_card_free_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each check assigns id first, so when the block is left early, id names exactly the view that
   * was missing.
   */
  @NonNull
  public static LayoutLimitCardFreeFloatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.gap;
      SpaceView gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.gap2;
      SpaceView gap2 = ViewBindings.findChildViewById(rootView, id);
      if (gap2 == null) {
        break missingId;
      }

      id = R.id.group_counting;
      // A Group is a View, so the same generic lookup finds it by id like the other children.
      Group groupCounting = ViewBindings.findChildViewById(rootView, id);
      if (groupCounting == null) {
        break missingId;
      }

      id = R.id.icon_card;
      ImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.panel_count_down;
      ConstraintLayout panelCountDown = ViewBindings.findChildViewById(rootView, id);
      if (panelCountDown == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutLimitCardFreeFloatBinding((ConstraintLayout) rootView, arrowLeft, arrowRight,
          gap, gap2, groupCounting, iconCard, panelCountDown, time, tip);
    }
    // Example: a tree with gap but without gap2 passes the first three checks and fails the
    // fourth, so the message names gap2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
