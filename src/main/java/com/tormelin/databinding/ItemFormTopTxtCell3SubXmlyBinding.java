/*
 * Binds the item_form_top_txt_cell_3_sub_xmly layout, a LinearLayout root holding one TextView
 * under R.id.title. bind resolves that child or throws, and the inflate overloads build the tree
 * first and then delegate to bind. ItemFormTopTxtCellCategoryXmlyBinding binds its three cells
 * with this class.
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

public final class ItemFormTopTxtCell3SubXmlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Stores the two views as given, without checks.
   */
  public ItemFormTopTxtCell3SubXmlyBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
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
  public static ItemFormTopTxtCell3SubXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root is returned, then attaches it by hand when
   * asked. A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemFormTopTxtCell3SubXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_3_sub_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCell3SubXmlyBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemFormTopTxtCell3SubXmlyBinding((LinearLayout) rootView, title);
    }
    // Reached only when title is absent, so the error always names R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
