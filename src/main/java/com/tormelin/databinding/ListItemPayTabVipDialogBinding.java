/*
 * Binds the list_item_pay_tab_vip_dialog layout to typed fields. Both inflate overloads build the
 * view tree and pass it to bind, which finds the bonus, check and icon children and wraps them
 * with the LinearLayout root. Callers then use the fields rather than repeated view lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemPayTabVipDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  public ListItemPayTabVipDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bonus,
      @NonNull ImageView check, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.check = check;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPayTabVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayTabVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pay_tab_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayTabVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block on the first null lookup keeps id at that view's id. If check is absent,
    // the message names R.id.check rather than a later view.
    missingId: {
      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemPayTabVipDialogBinding((LinearLayout) rootView, bonus, check, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
