/*
 * Binds the shelf edit screen's main layout to typed fields: an edit panel, an empty-state view, a
 * file list, a nested navigation layout and a no-book container. Either inflate overload inflates
 * the layout and hands the root to bind, which looks up each required child in a fixed order and
 * then builds the instance. The first child not found stops the lookup and raises a
 * NullPointerException that names that child's resource. The fields are final and set once by the
 * constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfEditMainLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editPanel;

  @NonNull
  public final View empty;

  @NonNull
  public final RecyclerView folderFileList;

  /**
   * Holds the binding wrapped around the nav child rather than the raw view, so the nested
   * layout's own children are reached through this object.
   */
  @NonNull
  public final LayoutShelfGroupNavBinding nav;

  @NonNull
  public final LinearLayout noBook;

  public ShelfEditMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editPanel, @NonNull View empty,
      @NonNull RecyclerView folderFileList, @NonNull LayoutShelfGroupNavBinding nav,
      @NonNull LinearLayout noBook) {
    this.rootView = rootView;
    this.editPanel = editPanel;
    this.empty = empty;
    this.folderFileList = folderFileList;
    this.nav = nav;
    this.noBook = noBook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfEditMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfEditMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit that parent, but attaching is
    // left to the next step; when attachToParent is true, parent must not be null or addView
    // fails.
    View root = inflater.inflate(R.layout.shelf_edit_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfEditMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before the lookup, so on any break, id holds
    // exactly the missing child. For example, if edit_panel is found but empty is not, the break
    // happens with id set to R.id.empty.
    missingId: {
      id = R.id.edit_panel;
      ConstraintLayout editPanel = ViewBindings.findChildViewById(rootView, R.id.edit_panel);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.folder_file_list;
      RecyclerView folderFileList = ViewBindings.findChildViewById(rootView, R.id.folder_file_list);
      if (folderFileList == null) {
        break missingId;
      }

      id = R.id.nav;
      // Looked up as a plain View because it only serves as the root handed to
      // LayoutShelfGroupNavBinding.bind on the next line.
      View nav = ViewBindings.findChildViewById(rootView, R.id.nav);
      if (nav == null) {
        break missingId;
      }
      LayoutShelfGroupNavBinding binding_nav = LayoutShelfGroupNavBinding.bind(nav);

      id = R.id.no_book;
      LinearLayout noBook = ViewBindings.findChildViewById(rootView, R.id.no_book);
      if (noBook == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ShelfEditMainLayoutBinding((ConstraintLayout) rootView, editPanel, empty,
          folderFileList, binding_nav, noBook);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
