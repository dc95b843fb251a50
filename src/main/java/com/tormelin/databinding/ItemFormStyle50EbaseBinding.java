/*
 * Binds the item_form_style_50_ebase layout, a LinearLayout holding a divider view and two
 * SimpleTabGroup views, to final fields. inflate builds the tree and may attach it, then bind
 * looks up the three children by id in a fixed order. bind builds the holder only if all three are
 * present, otherwise throwing with the name of the first missing one.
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

public final class ItemFormStyle50EbaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View conditionDivider;

  @NonNull
  public final SimpleTabGroup conditions;

  @NonNull
  public final SimpleTabGroup subConditions;

  public ItemFormStyle50EbaseBinding(@NonNull LinearLayout rootView, @NonNull View conditionDivider,
      @NonNull SimpleTabGroup conditions, @NonNull SimpleTabGroup subConditions) {
    this.rootView = rootView;
    this.conditionDivider = conditionDivider;
    this.conditions = conditions;
    this.subConditions = subConditions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemFormStyle50EbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle50EbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; layout params can still come from a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_form_style_50_ebase, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormStyle50EbaseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The divider is checked first, then conditions, then subConditions; a tree missing conditions
    // and subConditions gets an exception naming conditions.
    missingId: {
      id = R.id.conditionDivider;
      View conditionDivider = ViewBindings.findChildViewById(rootView, id);
      if (conditionDivider == null) {
        break missingId;
      }

      id = R.id.conditions;
      SimpleTabGroup conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.subConditions;
      SimpleTabGroup subConditions = ViewBindings.findChildViewById(rootView, id);
      if (subConditions == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must also be a LinearLayout or the cast throws.
      return new ItemFormStyle50EbaseBinding((LinearLayout) rootView, conditionDivider, conditions,
          subConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
