/*
 * Binds the layout_chapter_pay_new_shop_d_0 layout to a ConstraintLayout root plus two child
 * views. inflate builds the tree and calls bind. bind finds layout_coins, then panel_sub_modules,
 * and returns the binding, or throws, naming the first id not found.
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

public final class LayoutChapterPayNewShopD0Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so the lookup succeeds for any view class carrying this id; callers must
   * cast to use anything more specific.
   */
  @NonNull
  public final View layoutCoins;

  @NonNull
  public final View panelSubModules;

  public LayoutChapterPayNewShopD0Binding(@NonNull ConstraintLayout rootLayout,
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
  public static LayoutChapterPayNewShopD0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopD0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopD0Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // A missing layout_coins exits the block at once with id still on it, so panel_sub_modules is
    // not searched.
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

      // Requires the root to be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new LayoutChapterPayNewShopD0Binding((ConstraintLayout) rootView, layoutCoins,
          panelSubModules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
