/*
 * Binds the text_common_menu layout, whose root is a ConstraintLayout, to fields for a
 * RecyclerView, a SpaceView and a Space. Both inflate overloads go through bind, which fetches the
 * three children in turn and throws a NullPointerException naming the first ID that is not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class TextCommonMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView commonMenu;

  @NonNull
  public final SpaceView statusBar;

  @NonNull
  public final Space topSpace;

  public TextCommonMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView commonMenu, @NonNull SpaceView statusBar, @NonNull Space topSpace) {
    this.rootLayout = rootLayout;
    this.commonMenu = commonMenu;
    this.statusBar = statusBar;
    this.topSpace = topSpace;
  }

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
  public static TextCommonMenuBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The ID looked up here is common_menu_contain, which differs from the field name
      // commonMenu. Renaming the ID in the layout requires renaming it here too, or bind fails at
      // this first step.
      id = R.id.common_menu_contain;
      RecyclerView commonMenu = ViewBindings.findChildViewById(view, id);
      if (commonMenu == null) {
        break missingId;
      }

      id = R.id.status_bar;
      SpaceView statusBar = ViewBindings.findChildViewById(view, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(view, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root itself is not looked up by ID but cast, so a layout whose root is not a
      // ConstraintLayout throws ClassCastException here even when all three children exist.
      return new TextCommonMenuBinding((ConstraintLayout) view, commonMenu, statusBar, topSpace);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextCommonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCommonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_common_menu, parent, false);
    // Attaching after inflation keeps the returned root equal to the inflated layout view. With
    // parent null and attachToParent true, this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
