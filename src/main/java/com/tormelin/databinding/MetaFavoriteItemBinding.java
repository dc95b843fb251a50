/*
 * Binds the meta_favorite_item layout. inflate builds the tree, and bind finds the five children
 * (author, imgv, more, name, type) under the LinearLayout root and stores them in final fields. A
 * binding therefore keeps pointing at the views of the tree it was built from.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class MetaFavoriteItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * The lookup result is cast to RoundedImageView. If the layout puts some other ImageView under
   * this id, bind fails with ClassCastException instead of returning.
   */
  @NonNull
  public final RoundedImageView imgv;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView type;

  public MetaFavoriteItemBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull RoundedImageView imgv, @NonNull LinearLayout more, @NonNull TextView name,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.author = author;
    this.imgv = imgv;
    this.more = more;
    this.name = name;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into layout parameters and
   * nothing is attached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MetaFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaFavoriteItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.imgv;
      RoundedImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new MetaFavoriteItemBinding((LinearLayout) rootView, author, imgv, more, name, type);
    }
    // This is reached only through a break, so id names the first child not found. If author is
    // missing, the lookups stop before imgv and the message cites author. getResourceName returns
    // the name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
