/*
 * Binds the item_form_style_57 layout, a LinearLayout with three ExpandableHeightGridView
 * children, to typed fields. Both inflate overloads pass the new root to bind. bind resolves
 * condition1 to condition3 by id and builds the holder only when all are found and the root is a
 * LinearLayout. A missing grid stops bind at that lookup and throws with that id's resource name.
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

public final class ItemFormStyle57Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightGridView condition1;

  @NonNull
  public final ExpandableHeightGridView condition2;

  @NonNull
  public final ExpandableHeightGridView condition3;

  public ItemFormStyle57Binding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightGridView condition1, @NonNull ExpandableHeightGridView condition2,
      @NonNull ExpandableHeightGridView condition3) {
    this.rootView = rootView;
    this.condition1 = condition1;
    this.condition2 = condition2;
    this.condition3 = condition3;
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
  public static ItemFormStyle57Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle57Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a parent give layout params while keeping the add step
    // below under caller control.
    View root = inflater.inflate(R.layout.item_form_style_57, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormStyle57Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Grids are checked in numeric order, so a layout missing condition2 and condition3 gets an
    // error naming condition2.
    missingId: {
      id = R.id.condition1;
      ExpandableHeightGridView condition1 = ViewBindings.findChildViewById(rootView, id);
      if (condition1 == null) {
        break missingId;
      }

      id = R.id.condition2;
      ExpandableHeightGridView condition2 = ViewBindings.findChildViewById(rootView, id);
      if (condition2 == null) {
        break missingId;
      }

      id = R.id.condition3;
      ExpandableHeightGridView condition3 = ViewBindings.findChildViewById(rootView, id);
      if (condition3 == null) {
        break missingId;
      }

      // Reached once all three grids exist; the cast fails if the layout root is not a
      // LinearLayout.
      return new ItemFormStyle57Binding((LinearLayout) rootView, condition1, condition2, condition3);
    }
    // id is the one being looked up when the block was left, so the text names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
