/*
 * Holds the two TextViews of layout_delete_bookshelf_item along with its LinearLayout root.
 * inflate creates the layout and delegates to bind, which looks up delete_hint and then
 * delete_option. It either returns a filled binding or throws naming the id it could not find.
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

/**
 * Interface to a desired View from the layout layout_delete_bookshelf_item.xml.
 */
public final class LayoutDeleteBookshelfItemBinding implements ViewBinding {
  /**
   * The root {@link LinearLayout} of layout_delete_bookshelf_item.xml.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final TextView deleteOption;

  /**
   * No validation happens here. Callers outside bind must pass the two text views in hint, option
   * order, since both are TextView and a swap would still compile.
   */
  public LayoutDeleteBookshelfItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView deleteHint, @NonNull TextView deleteOption) {
    this.rootLayout = rootLayout;
    this.deleteHint = deleteHint;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same object as getRoot, but typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDeleteBookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteBookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root rather than
    // parent; attaching, when asked, is done afterwards with addView.
    View root = inflater.inflate(R.layout.layout_delete_bookshelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteBookshelfItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.delete_hint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      // Reached only when delete_hint was found. If delete_option is missing, id now holds
      // R.id.delete_option and the message names it.
      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      return new LayoutDeleteBookshelfItemBinding((LinearLayout) rootView, deleteHint,
          deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
