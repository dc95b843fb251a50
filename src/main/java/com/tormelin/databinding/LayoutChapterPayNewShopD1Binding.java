/*
 * Binds the layout_chapter_pay_new_shop_d_1 layout to a ConstraintLayout root and two views found
 * by id. Its fields and lookups match LayoutChapterPayNewShopD0Binding, and only the inflated
 * layout differs. bind checks layout_coins before panel_sub_modules and throws, naming whichever
 * is missing first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayNewShopD1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Both id fields are plain View, so any widget type with the matching id passes the lookup, and
   * callers cast for specific methods.
   */
  @NonNull
  public final View layoutCoins;

  @NonNull
  public final View panelSubModules;

  public LayoutChapterPayNewShopD1Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull View layoutCoins, @NonNull View panelSubModules) {
    this.rootLayout = rootLayout;
    this.layoutCoins = layoutCoins;
    this.panelSubModules = panelSubModules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayNewShopD1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopD1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only shapes layout params; the explicit addView
    // then attaches, which fails on a null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopD1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // When a lookup returns null, the break leaves id on that view and skips the rest; with
    // layout_coins found and panel_sub_modules missing, the message names panel_sub_modules.
    missingId: {
      id = R.id.layout_coins;
      View layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules;
      View panelSubModules = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModules == null) {
        break missingId;
      }

      // Runs only when both views exist; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutChapterPayNewShopD1Binding((ConstraintLayout) rootView, layoutCoins,
          panelSubModules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
