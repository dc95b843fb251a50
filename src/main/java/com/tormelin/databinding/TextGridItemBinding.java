/*
 * Binds the text_grid_item layout, rooted in a RelativeLayout, to two TextViews and an ImageView.
 * bind resolves the children in the order comment_count, item_image, item_text and stops at the
 * first absent one. Both inflate overloads finish by calling bind on the freshly inflated root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextGridItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  public TextGridItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView commentCount,
      @NonNull ImageView itemImage, @NonNull TextView itemText) {
    this.rootLayout = rootLayout;
    this.commentCount = commentCount;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextGridItemBinding bind(@NonNull View view) {
    int id;
    // Inside the block, id holds the ID of the lookup in progress. A null result jumps past the
    // return to the throw, which therefore reports, say, item_image when only that child is
    // missing.
    missingId: {
      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(view, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(view, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(view, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root has another class,
      // even when all three children were found.
      return new TextGridItemBinding((RelativeLayout) view, commentCount, itemImage, itemText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. attachToRoot stays false so that inflate
    // returns the item's own root, which bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.text_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
