/*
 * Holds typed references to the item_form_top_txt_cell_3_item layout: a ConstraintLayout root with
 * a RoundedImageView and a TextView. Each inflate overload builds the tree and delegates to bind.
 * bind looks up image and then title, so an instance it returns has both set.
 * ItemFormTopTxtCellCategoryNewBinding uses bind on its left and right cells.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ItemFormTopTxtCell3ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as passed, without checks; use bind to get views that are guaranteed to come
   * from this layout.
   */
  public ItemFormTopTxtCell3ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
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
  public static ItemFormTopTxtCell3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflated root is what is returned and bound, then adds
   * it to parent only when asked. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemFormTopTxtCell3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_3_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCell3ItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A cell included by another layout must keep
      // that root type, or the nested bind throws ClassCastException.
      return new ItemFormTopTxtCell3ItemBinding((ConstraintLayout) rootView, image, title);
    }
    // For example, with image found but title absent, id is R.id.title, and getResourceName turns
    // it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
