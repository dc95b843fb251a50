/*
 * Binds a layout made of a ScrollView root around one BookShelfTableLayout. inflate creates the
 * layout and calls bind, which finds the table by id and stores it with the root, or throws a
 * NullPointerException naming the id if it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfTableLayout;

public final class ShelfPanelLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Found under the id shelf_tablelayout even though the field is named shelfTable.
   */
  @NonNull
  public final BookShelfTableLayout shelfTable;

  public ShelfPanelLayoutBinding(@NonNull ScrollView rootView,
      @NonNull BookShelfTableLayout shelfTable) {
    this.rootView = rootView;
    this.shelfTable = shelfTable;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout's own root; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.shelf_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfPanelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single child, id can only ever name shelf_tablelayout when the break is taken.
      id = R.id.shelf_tablelayout;
      BookShelfTableLayout shelfTable = ViewBindings.findChildViewById(rootView, R.id.shelf_tablelayout);
      if (shelfTable == null) {
        break missingId;
      }

      // Requires the root to be a ScrollView; any other root type throws ClassCastException.
      return new ShelfPanelLayoutBinding((ScrollView) rootView, shelfTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
