/*
 * Binds the item_form_style_50 layout, a LinearLayout with two ExpandableHeightGridView children,
 * to typed fields. inflate creates the tree, attaches it only on request, and calls bind. bind
 * finds the two grids by id and returns the holder, or throws with the name of the first id it
 * could not find.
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
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class ItemFormStyle50Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightGridView humanCondition1;

  @NonNull
  public final ExpandableHeightGridView humanCondition2;

  public ItemFormStyle50Binding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightGridView humanCondition1,
      @NonNull ExpandableHeightGridView humanCondition2) {
    this.rootView = rootView;
    this.humanCondition1 = humanCondition1;
    this.humanCondition2 = humanCondition2;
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
  public static ItemFormStyle50Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the parent, when present, only contributes layout params.
    View root = inflater.inflate(R.layout.item_form_style_50, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent cannot succeed, so both must be given together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormStyle50Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.human_condition1;
      ExpandableHeightGridView humanCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (humanCondition1 == null) {
        break missingId;
      }

      id = R.id.human_condition2;
      ExpandableHeightGridView humanCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (humanCondition2 == null) {
        break missingId;
      }

      // Both grids were found; the cast also requires the layout root to be a LinearLayout.
      return new ItemFormStyle50Binding((LinearLayout) rootView, humanCondition1, humanCondition2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
