/*
 * Binds the floating buy-now layout: a ConstraintLayout root with seven required children, held in
 * final fields. inflate and inflateWithParent inflate the layout and pass the root to bind, which
 * looks up each child by ID in a fixed order. The first missing child ends the lookups and raises
 * an exception naming its ID; only when all are found is the binding built.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChargeBuyNowFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Barrier, a helper that places a line against the edge of the views it
   * references; bind still requires it like any other child.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * backgroundView and maskView share the class SpaceView, so they are told apart only by their
   * IDs, bg and mask.
   */
  @NonNull
  public final SpaceView backgroundView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final SpaceView maskView;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  public LayoutChargeBuyNowFloatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Barrier barrier, @NonNull SpaceView backgroundView, @NonNull ImageView arrowIcon,
      @NonNull ImageView lockIcon, @NonNull SpaceView maskView, @NonNull TextView subTitleText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.backgroundView = backgroundView;
    this.arrowIcon = arrowIcon;
    this.lockIcon = lockIcon;
    this.maskView = maskView;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChargeBuyNowFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBuyNowFloatBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root and not the parent; the
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_charge_buy_now_float, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBuyNowFloatBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is updated before each search so the failure path can name the view that was not found.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(view, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView backgroundView = ViewBindings.findChildViewById(view, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(view, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(view, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView maskView = ViewBindings.findChildViewById(view, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitleText = ViewBindings.findChildViewById(view, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires bind to be given this layout's root view; any other class throws
      // ClassCastException.
      return new LayoutChargeBuyNowFloatBinding((ConstraintLayout) view, barrier, backgroundView,
          arrowIcon, lockIcon, maskView, subTitleText, titleText);
    }
    // Only a break reaches here, with id still holding the ID whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
