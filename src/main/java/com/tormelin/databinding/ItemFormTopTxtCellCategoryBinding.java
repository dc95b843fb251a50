/*
 * Binds the item_form_top_txt_cell_category layout, a LinearLayout with two included cells under
 * R.id.left and R.id.right. Each cell view goes to ItemFormTopTxtCell3SubBinding.bind, so one call
 * resolves the outer layout and both cells' image, subTitle and title views. Any missing view,
 * outer or inner, ends the call with an exception. left is fully bound before right is looked up.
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

public final class ItemFormTopTxtCellCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The nested binding's root is the view found under R.id.left; its image, subTitle and title are
   * reached through it.
   */
  @NonNull
  public final ItemFormTopTxtCell3SubBinding left;

  @NonNull
  public final ItemFormTopTxtCell3SubBinding right;

  public ItemFormTopTxtCellCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFormTopTxtCell3SubBinding left, @NonNull ItemFormTopTxtCell3SubBinding right) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root is what gets bound, then attaches it by
   * hand when asked. A true attachToParent with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemFormTopTxtCellCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      // The nested bind throws on its own when the left cell lacks a child, naming the inner ID
      // such as subTitle, before right is checked. It also requires the cell root to be a
      // LinearLayout.
      ItemFormTopTxtCell3SubBinding binding_left = ItemFormTopTxtCell3SubBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopTxtCell3SubBinding binding_right = ItemFormTopTxtCell3SubBinding.bind(right);

      // The cast requires the outer root to be a LinearLayout.
      return new ItemFormTopTxtCellCategoryBinding((LinearLayout) rootView, binding_left,
          binding_right);
    }
    // Only outer lookups reach here. For example, with left present but right absent, id is
    // R.id.right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
