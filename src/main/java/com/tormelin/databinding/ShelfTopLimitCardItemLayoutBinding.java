/*
 * Gives typed access to the shelf top limit card item layout: a ConstraintLayout root and three
 * TextViews found by ID (action_tv, tip_left, title_tv). bind checks them in that order and stops
 * at the first one not found, throwing a NullPointerException that names its resource. Otherwise
 * it wraps them with the root in a new instance.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfTopLimitCardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView tipLeft;

  @NonNull
  public final TextView titleTv;

  public ShelfTopLimitCardItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actionTv, @NonNull TextView tipLeft, @NonNull TextView titleTv) {
    this.rootLayout = rootLayout;
    this.actionTv = actionTv;
    this.tipLeft = tipLeft;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfTopLimitCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the layout is inflated detached and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopLimitCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value for bind, and attaching happens below only
    // when asked; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_limit_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopLimitCardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id set to
    // the lookup that failed.
    missingId: {
      TextView actionTv = ViewBindings.findChildViewById(rootView, R.id.action_tv);
      if (actionTv == null) {
        id = R.id.action_tv;
        break missingId;
      }

      TextView tipLeft = ViewBindings.findChildViewById(rootView, R.id.tip_left);
      if (tipLeft == null) {
        id = R.id.tip_left;
        break missingId;
      }

      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      return new ShelfTopLimitCardItemLayoutBinding((ConstraintLayout) rootView, actionTv, tipLeft,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
