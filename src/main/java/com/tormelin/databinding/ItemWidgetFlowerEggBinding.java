/*
 * Holds the caption, image and special views of the item_widget_flower_egg layout under its
 * RelativeLayout root. bind checks the three IDs in that order, leaving in id whichever lookup
 * failed first, and the inflate overloads create the layout before calling bind.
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

public final class ItemWidgetFlowerEggBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so only a view of that type can be bound.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView special;

  public ItemWidgetFlowerEggBinding(@NonNull RelativeLayout rootView, @NonNull TextView caption,
      @NonNull ImageView image, @NonNull ImageView special) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
    this.special = special;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetFlowerEggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetFlowerEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters; attaching happens in the
    // next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_widget_flower_egg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetFlowerEggBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If caption and image are found but special is absent, the break occurs here with id set to
      // R.id.special, and the thrown message names that ID.
      id = R.id.special;
      ImageView special = ViewBindings.findChildViewById(rootView, id);
      if (special == null) {
        break missingId;
      }

      return new ItemWidgetFlowerEggBinding((RelativeLayout) rootView, caption, image, special);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
