/*
 * Binds one LinearLayout-rooted item layout that contains three ExpandableHeightGridView children
 * and exposes them as final fields. bind searches for the children in the order condition1,
 * condition2, condition3. The first absent one stops the search, and its resource name goes into a
 * NullPointerException message. Both inflate methods create the tree from
 * R.layout.item_form_style_61 and then delegate to bind, so both routes run the same checks.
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

public final class ItemFormStyle61Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ExpandableHeightGridView condition1;

  @NonNull
  public final ExpandableHeightGridView condition2;

  @NonNull
  public final ExpandableHeightGridView condition3;

  public ItemFormStyle61Binding(@NonNull LinearLayout root,
      @NonNull ExpandableHeightGridView condition1,
      @NonNull ExpandableHeightGridView condition2,
      @NonNull ExpandableHeightGridView condition3) {
    this.root = root;
    this.condition1 = condition1;
    this.condition2 = condition2;
    this.condition3 = condition3;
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
  public static ItemFormStyle61Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.condition1;
      // findChildViewById searches only below the direct children of rootView. An ID placed on
      // rootView itself would not be found and would be reported as missing.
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

      return new ItemFormStyle61Binding((LinearLayout) rootView, condition1, condition2, condition3);
    }
    // This point is reached only through a break, so id is the ID of a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFormStyle61Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle61Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_style_61, parent, false);
    // If attachToParent is true and parent is null, this line throws NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
