/*
 * Binds the head_menu_grid layout, whose root is a RelativeLayout holding one GridView. inflate
 * builds the tree and passes it to bind. bind fails with an exception if the grid is not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class HeadMenuGridBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GridView menuGrid;

  public HeadMenuGridBinding(@NonNull RelativeLayout rootView, @NonNull GridView menuGrid) {
    this.rootView = rootView;
    this.menuGrid = menuGrid;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadMenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the RelativeLayout root, not the parent. A given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.head_menu_grid, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMenuGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gv_menu_item;
      GridView menuGrid = ViewBindings.findChildViewById(rootView, id);
      if (menuGrid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new HeadMenuGridBinding((RelativeLayout) rootView, menuGrid);
    }
    // With one lookup, id can only be gv_menu_item here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
