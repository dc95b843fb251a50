/*
 * Binds a LinearLayout-rooted item layout that contains a SimpleTabGroup and an IconView, and
 * exposes both, with the root, as final fields. bind checks conditions first and then icon_view.
 * If either lookup returns null, the method throws with that ID's resource name, so a constructed
 * binding always has both children. inflate runs the layout inflater and then follows the same
 * bind path.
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
import com.tormelin.common.view.SimpleTabGroup;
import com.tormelin.zone.style.view.IconView;

public final class ItemFormStyle67Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SimpleTabGroup conditions;

  @NonNull
  public final IconView iconView;

  public ItemFormStyle67Binding(@NonNull LinearLayout root, @NonNull SimpleTabGroup conditions,
      @NonNull IconView iconView) {
    this.root = root;
    this.conditions = conditions;
    this.iconView = iconView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFormStyle67Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conditions;
      SimpleTabGroup conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.icon_view;
      // The generic result is cast to the variable's type. A child with this ID but of another
      // class therefore fails here with ClassCastException rather than with the missing-view
      // exception.
      IconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ItemFormStyle67Binding((LinearLayout) rootView, conditions, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFormStyle67Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle67Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_style_67, parent, false);
    // Adding the root after inflation, rather than passing true to inflate, keeps the inflated
    // root itself as the value bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
