/*
 * Wraps the smiley item layout, a LinearLayout root holding one ImageView found by id smiley_img.
 * inflate creates R.layout.smiley_item and binds it. bind either returns a binding holding the
 * root and that image, or throws a NullPointerException carrying the id's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmileyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView smileyImg;

  public SmileyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView smileyImg) {
    this.rootView = rootView;
    this.smileyImg = smileyImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and the addView branch is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmileyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smiley_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smiley_img;
      ImageView smileyImg = ViewBindings.findChildViewById(rootView, id);
      if (smileyImg == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; the cast throws ClassCastException otherwise.
      return new SmileyItemBinding((LinearLayout) rootView, smileyImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
