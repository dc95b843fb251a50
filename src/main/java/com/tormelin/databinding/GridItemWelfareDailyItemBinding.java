/*
 * Binds a grid_item_welfare_daily_item cell, a LinearLayout root holding a RoundedImageView and a
 * TextView, to final fields. inflate builds the cell, optionally adds it to a parent, and passes
 * the root to bind. bind looks up image then text and either constructs the binding or throws a
 * NullPointerException naming the first absent ID. Its structure matches
 * GridItemWelfareItemBinding, but it inflates a different layout file.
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

public final class GridItemWelfareDailyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView text;

  public GridItemWelfareDailyItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextView text) {
    this.rootLayout = rootView;
    this.image = image;
    this.text = text;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GridItemWelfareDailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemWelfareDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the cell's own LinearLayout rather than the
    // parent; the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.grid_item_welfare_daily_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemWelfareDailyItemBinding bind(@NonNull View rootView) {
    int id;
    // If image is missing, id still holds R.id.image at the break, so the message names it and
    // text is not searched.
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after both
      // children were found.
      return new GridItemWelfareDailyItemBinding((LinearLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
