/*
 * Binds the item_form_top_txt_cell_category_new layout, a ConstraintLayout with two included cells
 * under R.id.left and R.id.right. Each cell is passed to ItemFormTopTxtCell3ItemBinding.bind,
 * which resolves its image and title, so one bind call covers the whole tree. Lookups run in the
 * order left, then right, and the first missing view, outer or inner, throws. The inflate
 * overloads build the tree and delegate to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemFormTopTxtCellCategoryNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The nested binding's root is the view found under R.id.left; its own fields give the image and
   * title.
   */
  @NonNull
  public final ItemFormTopTxtCell3ItemBinding left;

  @NonNull
  public final ItemFormTopTxtCell3ItemBinding right;

  public ItemFormTopTxtCellCategoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemFormTopTxtCell3ItemBinding left,
      @NonNull ItemFormTopTxtCell3ItemBinding right) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, not the parent, and
   * attaches it afterwards if asked. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemFormTopTxtCellCategoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_category_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      // The nested bind can throw first, naming an inner ID such as title, before right is looked
      // up. It requires each cell root to be a ConstraintLayout.
      ItemFormTopTxtCell3ItemBinding binding_left = ItemFormTopTxtCell3ItemBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopTxtCell3ItemBinding binding_right = ItemFormTopTxtCell3ItemBinding.bind(right);

      // The cast requires the outer root to be a ConstraintLayout as well.
      return new ItemFormTopTxtCellCategoryNewBinding((ConstraintLayout) rootView, binding_left,
          binding_right);
    }
    // Only outer lookups reach here. For example, with left found and right absent, id is
    // R.id.right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
