/*
 * Binds the item_form_top_txt_cell_category_xmly layout, a LinearLayout with three included cells
 * under R.id.center, R.id.left and R.id.right. Each cell view is handed to
 * ItemFormTopTxtCell3SubXmlyBinding.bind, which resolves that cell's title. A single bind call
 * therefore yields three bound cells or throws at the first missing view. Lookups run in the order
 * center, left, right, and the inflate overloads build the tree before delegating to bind.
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

public final class ItemFormTopTxtCellCategoryXmlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The nested binding's root is the view found under R.id.center; its title is reached through
   * it.
   */
  @NonNull
  public final ItemFormTopTxtCell3SubXmlyBinding center;

  @NonNull
  public final ItemFormTopTxtCell3SubXmlyBinding left;

  @NonNull
  public final ItemFormTopTxtCell3SubXmlyBinding right;

  public ItemFormTopTxtCellCategoryXmlyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFormTopTxtCell3SubXmlyBinding center,
      @NonNull ItemFormTopTxtCell3SubXmlyBinding left,
      @NonNull ItemFormTopTxtCell3SubXmlyBinding right) {
    this.rootView = rootView;
    this.center = center;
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
  public static ItemFormTopTxtCellCategoryXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root is the view that gets bound, then attaches
   * it by hand when requested. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemFormTopTxtCellCategoryXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_category_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryXmlyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }
      // The nested bind runs before left is looked up. A center cell without its title throws from
      // the nested bind, naming title, and left and right are never reached. It also requires each
      // cell root to be a LinearLayout.
      ItemFormTopTxtCell3SubXmlyBinding binding_center = ItemFormTopTxtCell3SubXmlyBinding.bind(center);

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      ItemFormTopTxtCell3SubXmlyBinding binding_left = ItemFormTopTxtCell3SubXmlyBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopTxtCell3SubXmlyBinding binding_right = ItemFormTopTxtCell3SubXmlyBinding.bind(right);

      // The cast requires the outer root to be a LinearLayout.
      return new ItemFormTopTxtCellCategoryXmlyBinding((LinearLayout) rootView, binding_center,
          binding_left, binding_right);
    }
    // Only outer lookups reach here. For example, with center and left present but right absent,
    // id is R.id.right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
