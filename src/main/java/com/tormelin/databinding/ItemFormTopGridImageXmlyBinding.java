/*
 * Binds the item_form_top_grid_image_xmly layout, a LinearLayout that includes three cells found
 * under the IDs center, left and right. Each cell view is handed to
 * ItemFormTopGridImageSubXmlyBinding.bind, so one bind call resolves the whole tree, outer views
 * and inner views alike. The failure of any lookup, outer or inner, ends the call with an
 * exception, so a returned instance holds three fully bound cells. Cells are processed in the
 * order center, left, right.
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

public final class ItemFormTopGridImageXmlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The nested binding's root is the view found under R.id.center in this layout; its children are
   * reached through it, not through this class.
   */
  @NonNull
  public final ItemFormTopGridImageSubXmlyBinding center;

  @NonNull
  public final ItemFormTopGridImageSubXmlyBinding left;

  @NonNull
  public final ItemFormTopGridImageSubXmlyBinding right;

  public ItemFormTopGridImageXmlyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFormTopGridImageSubXmlyBinding center,
      @NonNull ItemFormTopGridImageSubXmlyBinding left,
      @NonNull ItemFormTopGridImageSubXmlyBinding right) {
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
  public static ItemFormTopGridImageXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root is returned, not the parent, then attaches
   * by hand if requested. A true attachToParent with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemFormTopGridImageXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_grid_image_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopGridImageXmlyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }
      // The nested bind runs before left is looked up. If the center cell lacks one of its own
      // children, the exception comes from the nested bind and names an inner ID such as
      // book_name, and left and right are never checked.
      ItemFormTopGridImageSubXmlyBinding binding_center = ItemFormTopGridImageSubXmlyBinding.bind(center);

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      ItemFormTopGridImageSubXmlyBinding binding_left = ItemFormTopGridImageSubXmlyBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopGridImageSubXmlyBinding binding_right = ItemFormTopGridImageSubXmlyBinding.bind(right);

      // The cast requires the outer root to be a LinearLayout, and the three nested binds have
      // already required each cell root to be a RelativeLayout.
      return new ItemFormTopGridImageXmlyBinding((LinearLayout) rootView, binding_center,
          binding_left, binding_right);
    }
    // Only outer lookups reach here. For example, with center and left found but right absent, id
    // is R.id.right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
