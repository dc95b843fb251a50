/*
 * Gives typed access to the select_state and text views of the item_string_category layout. Both
 * inflate overloads inflate that layout and pass the root to bind, which looks up each child by ID
 * and builds the holder only when every one is found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemStringCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View selectState;

  @NonNull
  public final TextView text;

  public ItemStringCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectState, @NonNull TextView text) {
    this.rootView = rootView;
    this.selectState = selectState;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_string_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringCategoryBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so a break leaves it naming the missing view: with select_state
    // found but text absent, the message ends in the resource name of R.id.text.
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

      return new ItemStringCategoryBinding((ConstraintLayout) rootView, selectState, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
