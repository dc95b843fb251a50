/*
 * Gives typed access to the select_state and text views of the item_style_xx_category layout,
 * rooted in a LinearLayout. Inflation goes through bind, which checks each required child and
 * throws when one is missing, so a returned holder has every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemStyleXxCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View selectState;

  @NonNull
  public final TextView text;

  public ItemStyleXxCategoryBinding(@NonNull LinearLayout rootView, @NonNull View selectState,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.selectState = selectState;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleXxCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStyleXxCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it only shapes layout parameters, since the view is attached below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_style_xx_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyleXxCategoryBinding bind(@NonNull View rootView) {
    // The lookups run in field order and stop at the first miss, so when both views are absent the
    // error names select_state, not text.
    int id;
    missingId: {
      id = R.id.select_state;
      View selectState = ViewBindings.findChildViewById(rootView, id);
      if (selectState == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of any other view type fails here with a
      // ClassCastException.
      return new ItemStyleXxCategoryBinding((LinearLayout) rootView, selectState, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
