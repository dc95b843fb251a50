/*
 * Binds the welfare_bottom_float_layout tree to typed fields for a button, a CountdownView inside
 * a FrameLayout group, icon, title and close views. inflate creates the tree and passes its root
 * to bind. bind resolves six children by id and reuses the root as the ConstraintLayout field, so
 * rootView and bottomFloatConstraint refer to the same object. Binding succeeds only when every
 * lookup finds its view; otherwise it throws, naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;

public final class WelfareBottomFloatLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomFloatBtn;

  @NonNull
  public final CountdownView bottomFloatCdv;

  @NonNull
  public final FrameLayout bottomFloatCdvGroup;

  @NonNull
  public final ImageView bottomFloatClose;

  /**
   * The same object as rootView, since bind passes the root for both, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final ConstraintLayout bottomFloatConstraint;

  @NonNull
  public final ImageView bottomFloatIcon;

  @NonNull
  public final TextView bottomFloatTitle;

  @NonNull
  public final View closeView;

  public WelfareBottomFloatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomFloatBtn, @NonNull CountdownView bottomFloatCdv,
      @NonNull FrameLayout bottomFloatCdvGroup, @NonNull ImageView bottomFloatClose,
      @NonNull ConstraintLayout bottomFloatConstraint, @NonNull ImageView bottomFloatIcon,
      @NonNull TextView bottomFloatTitle, @NonNull View closeView) {
    this.rootView = rootView;
    this.bottomFloatBtn = bottomFloatBtn;
    this.bottomFloatCdv = bottomFloatCdv;
    this.bottomFloatCdvGroup = bottomFloatCdvGroup;
    this.bottomFloatClose = bottomFloatClose;
    this.bottomFloatConstraint = bottomFloatConstraint;
    this.bottomFloatIcon = bottomFloatIcon;
    this.bottomFloatTitle = bottomFloatTitle;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but false keeps the return value as the new root;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.welfare_bottom_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareBottomFloatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id naming the absent view. With
    // bottom_float_cdv_group absent, for example, the first two lookups pass and the message names
    // that group.
    missingId: {
      id = R.id.bottom_float_btn;
      TextView bottomFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatBtn == null) {
        break missingId;
      }

      id = R.id.bottom_float_cdv;
      CountdownView bottomFloatCdv = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCdv == null) {
        break missingId;
      }

      id = R.id.bottom_float_cdv_group;
      FrameLayout bottomFloatCdvGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCdvGroup == null) {
        break missingId;
      }

      id = R.id.bottom_float_close;
      ImageView bottomFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatClose == null) {
        break missingId;
      }

      // No lookup is made for this field: the root itself serves as it. The cast comes before the
      // remaining lookups, so a root that is not a ConstraintLayout throws a ClassCastException
      // before bottom_float_icon is checked.
      ConstraintLayout bottomFloatConstraint = (ConstraintLayout) rootView;

      id = R.id.bottom_float_icon;
      ImageView bottomFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatIcon == null) {
        break missingId;
      }

      id = R.id.bottom_float_title;
      TextView bottomFloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatTitle == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as bottomFloatConstraint.
      return new WelfareBottomFloatLayoutBinding(bottomFloatConstraint, bottomFloatBtn,
          bottomFloatCdv, bottomFloatCdvGroup, bottomFloatClose, bottomFloatConstraint,
          bottomFloatIcon, bottomFloatTitle, closeView);
    }
    // Reached only through a break, so id always holds one of the six looked-up ids, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
