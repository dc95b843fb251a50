/*
 * Binds a LinearLayout-rooted layout with three child views, center, left and right, each wrapped
 * in its own ItemFormTopGridImageSubBinding instead of being stored as a raw view. bind finds each
 * child and hands it straight to ItemFormTopGridImageSubBinding.bind before moving on to the next
 * ID, in the order center, left, right. A missing child ends the search with a
 * NullPointerException naming its ID. inflate feeds a freshly inflated tree into the same path.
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

public final class ItemFormTopGridImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ItemFormTopGridImageSubBinding center;

  @NonNull
  public final ItemFormTopGridImageSubBinding left;

  @NonNull
  public final ItemFormTopGridImageSubBinding right;

  public ItemFormTopGridImageBinding(@NonNull LinearLayout root,
      @NonNull ItemFormTopGridImageSubBinding center, @NonNull ItemFormTopGridImageSubBinding left,
      @NonNull ItemFormTopGridImageSubBinding right) {
    this.root = root;
    this.center = center;
    this.left = left;
    this.right = right;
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
  public static ItemFormTopGridImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center;
      // The child is looked up as a plain View because only ItemFormTopGridImageSubBinding.bind
      // consumes it. No type check is made at this level.
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out of this method at once, so left and
      // right are not looked up. The missing-ID message below covers only the three top-level IDs.
      ItemFormTopGridImageSubBinding binding_center = ItemFormTopGridImageSubBinding.bind(center);

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      ItemFormTopGridImageSubBinding binding_left = ItemFormTopGridImageSubBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopGridImageSubBinding binding_right = ItemFormTopGridImageSubBinding.bind(right);

      return new ItemFormTopGridImageBinding((LinearLayout) rootView, binding_center, binding_left,
          binding_right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFormTopGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
