/*
 * Binds the special_price_icon layout, whose root must be a RelativeLayout, to its single required
 * child image. inflate creates the layout detached, adds it to parent only when asked, and then
 * calls bind. bind throws a NullPointerException naming img_icon when that child is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SpecialPriceIconBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  public SpecialPriceIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIcon) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialPriceIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialPriceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; attaching is left to the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.special_price_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialPriceIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_icon;
      // The lookup searches the root's descendants for img_icon; a miss breaks out to the error
      // path below.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with another root type throws
      // ClassCastException.
      return new SpecialPriceIconBinding((RelativeLayout) rootView, imgIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
