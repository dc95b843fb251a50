/*
 * Binds the layout_book_store_h7_attach layout. bind looks up an ImageView (add_shelf), a plain
 * View (bg) and a TextView (tv_continue) below the root and returns them with the ConstraintLayout
 * root in a binding whose fields never change. inflate only builds the tree and delegates, and a
 * missing ID ends binding with an exception naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreH7AttachBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Here add_shelf resolves to an ImageView, while the H5 layout binds the same ID as a
   * ConstraintLayout Group.
   */
  @NonNull
  public final ImageView addShelf;

  /**
   * Typed as View, so the lookup accepts any widget under bg.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView continueText;

  public LayoutBookStoreH7AttachBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addShelf, @NonNull View bg, @NonNull TextView continueText) {
    this.rootView = rootView;
    this.addShelf = addShelf;
    this.bg = bg;
    this.continueText = continueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH7AttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH7AttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_h7_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH7AttachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_shelf;
      ImageView addShelf = ViewBindings.findChildViewById(rootView, id);
      if (addShelf == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The field is named continueText, but the ID it comes from is tv_continue.
      id = R.id.tv_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // Reached once all three lookups have returned views.
      return new LayoutBookStoreH7AttachBinding((ConstraintLayout) rootView, addShelf, bg,
          continueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
