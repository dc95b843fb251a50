/*
 * Binds the tag scroll layout, a LinearLayout holding a progress bar, an image and a text. Both
 * inflate overloads end in bind, which looks up the three ids in order: progress bar, image, then
 * text. It builds the binding only when all three are found. The first missing id stops the lookup
 * and is reported by resource name in a NullPointerException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutTagScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar tagProgressBar;

  @NonNull
  public final ImageView tagScrollImage;

  @NonNull
  public final TextView tagText;

  public LayoutTagScrollBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar tagProgressBar, @NonNull ImageView tagScrollImage,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagProgressBar = tagProgressBar;
    this.tagScrollImage = tagScrollImage;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it detached; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. addView attaches the root afterward, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tag_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagScrollBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tag_progress_bar;
      ProgressBar tagProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tagProgressBar == null) {
        break missingId;
      }

      id = R.id.tag_scroll_image;
      ImageView tagScrollImage = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollImage == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new LayoutTagScrollBinding((LinearLayout) rootView, tagProgressBar, tagScrollImage,
          tagText);
    }
    // For example, a layout lacking tag_scroll_image passes the progress bar check, then breaks
    // with id set to R.id.tag_scroll_image, and the message names it. The text lookup is never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
