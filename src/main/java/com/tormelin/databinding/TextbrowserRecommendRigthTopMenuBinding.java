/*
 * Binds the views of the textbrowser_recommend_rigth_top_menu layout to typed fields, so callers
 * can reach its three image views without looking them up again. Both inflate overloads end in
 * bind. bind checks each child id in turn and either builds the binding or throws with the id it
 * could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextbrowserRecommendRigthTopMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout object as rootView, because bind passes the one cast root for
   * both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView toShare;

  @NonNull
  public final ImageView toShelf;

  @NonNull
  public final ImageView toStore;

  public TextbrowserRecommendRigthTopMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull ImageView toShare, @NonNull ImageView toShelf,
      @NonNull ImageView toStore) {
    this.rootView = rootView;
    this.root = root;
    this.toShare = toShare;
    this.toShelf = toShelf;
    this.toStore = toStore;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout, so callers can use layout
   * methods without a cast.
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
  public static TextbrowserRecommendRigthTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserRecommendRigthTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout parameters for the root
    // while returning the inflated root itself. Attaching is then done by hand below, so passing
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.textbrowser_recommend_rigth_top_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserRecommendRigthTopMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a ConstraintLayout, and this happens
      // before any child is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.to_share;
      ImageView toShare = ViewBindings.findChildViewById(rootView, id);
      if (toShare == null) {
        break missingId;
      }

      id = R.id.to_shelf;
      ImageView toShelf = ViewBindings.findChildViewById(rootView, id);
      if (toShelf == null) {
        break missingId;
      }

      id = R.id.to_store;
      ImageView toStore = ViewBindings.findChildViewById(rootView, id);
      if (toStore == null) {
        break missingId;
      }

      return new TextbrowserRecommendRigthTopMenuBinding(root, root, toShare, toShelf, toStore);
    }
    // id still holds the last id tried. A layout lacking to_shelf therefore reports to_shelf, and
    // to_store is never looked for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
