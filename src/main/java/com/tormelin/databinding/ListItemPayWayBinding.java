/*
 * Binds the list_item_pay_way layout, whose root is a ConstraintLayout holding a corner TextView
 * and an icon ImageView. inflate creates the tree and calls bind, which resolves both children and
 * builds the binding. bind can also be called alone on a view inflated elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemPayWayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView corner;

  @NonNull
  public final ImageView icon;

  public ListItemPayWayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView corner,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.corner = corner;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, so the caller must give the root params when it adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_pay_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayWayBinding bind(@NonNull View rootView) {
    int id;
    // corner is checked before icon, so when both are missing the exception reports R.id.corner.
    missingId: {
      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ListItemPayWayBinding((ConstraintLayout) rootView, corner, icon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
