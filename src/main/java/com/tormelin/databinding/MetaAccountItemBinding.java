/*
 * Holds the five child views of the meta_account_item layout under its LinearLayout root, so
 * callers reach them without repeated lookups. Either inflate overload builds the tree from
 * R.layout.meta_account_item and passes the root to bind. bind finds every child by id and
 * constructs the binding. bind can also be called on its own with a tree inflated elsewhere.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaAccountItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgv;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final TextView url;

  public MetaAccountItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgv,
      @NonNull TextView name, @NonNull TextView newPrice, @NonNull LinearLayout panelContent,
      @NonNull TextView url) {
    this.rootView = rootView;
    this.imgv = imgv;
    this.name = name;
    this.newPrice = newPrice;
    this.panelContent = panelContent;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only supplies layout
   * parameters and attaching happens afterwards through addView. When attachToParent is true,
   * parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static MetaAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaAccountItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // A break out of this labeled block skips the return and reaches the throw, with id still
    // holding the lookup that failed. For example, if imgv and name are found but new_price is
    // not, the message names new_price.
    missingId: {
      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all five children were found.
      return new MetaAccountItemBinding((LinearLayout) rootView, imgv, name, newPrice,
          panelContent, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
