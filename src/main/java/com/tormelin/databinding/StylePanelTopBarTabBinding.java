/*
 * Holds typed references to four id-tagged children of the style_panel_top_bar_tab layout,
 * including the tab group and the right label. The inflate overloads build the tree, attaching it
 * to a parent only when asked, and then delegate to bind. bind checks the children in a fixed
 * order and stops at the first one missing, so a binding exists only when all four are present.
 * Both root accessors return the same LinearLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.SimpleIconViewTabGroup;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View space;

  @NonNull
  public final SimpleIconViewTabGroup tabGroup;

  @NonNull
  public final IconView topLabelRight;

  public StylePanelTopBarTabBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View space, @NonNull SimpleIconViewTabGroup tabGroup,
      @NonNull IconView topLabelRight) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.space = space;
    this.tabGroup = tabGroup;
    this.topLabelRight = topLabelRight;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StylePanelTopBarTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns this layout's root; the parent still
    // supplies layout params, and attachment happens by hand.
    View root = inflater.inflate(R.layout.style_panel_top_bar_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarTabBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break exits with id naming the view not found; the return inside the block is reached only
    // after all four lookups succeed.
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      // The result is cast to SimpleIconViewTabGroup on assignment, so a view of another class
      // with this id throws ClassCastException, not the missing-view error.
      SimpleIconViewTabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.top_label_right;
      IconView topLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topLabelRight == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so it must be a LinearLayout.
      return new StylePanelTopBarTabBinding((LinearLayout) rootView, dividerLine, space, tabGroup,
          topLabelRight);
    }
    // If only tabGroup is absent, id equals R.id.tabGroup and getResourceName gives a
    // package:type/entry name ending in id/tabGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
