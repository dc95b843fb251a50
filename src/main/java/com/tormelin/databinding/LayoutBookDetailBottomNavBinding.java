/*
 * Wraps the book detail bottom bar: inflate loads the layout and hands its root to bind, which
 * finds the add-to-shelf icon, container and label, the download area and the read button. The
 * download area is itself wrapped in a LayoutBookDetailDownloadBinding, so its countdown, icon and
 * tip views are reached through downloadBinding. An absent required view ends binding with a
 * NullPointerException naming its ID.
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

/** View binding class for layout_book_detail_bottom_nav.xml. */
public final class LayoutBookDetailBottomNavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addShelfImage;

  @NonNull
  public final LinearLayout addShelfParent;

  @NonNull
  public final TextView addShelfText;

  @NonNull
  public final LayoutBookDetailDownloadBinding downloadBinding;

  @NonNull
  public final TextView readButton;

  public LayoutBookDetailBottomNavBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addShelfImage, @NonNull LinearLayout addShelfParent,
      @NonNull TextView addShelfText, @NonNull LayoutBookDetailDownloadBinding downloadBinding,
      @NonNull TextView readButton) {
    this.rootView = rootView;
    this.addShelfImage = addShelfImage;
    this.addShelfParent = addShelfParent;
    this.addShelfText = addShelfText;
    this.downloadBinding = downloadBinding;
    this.readButton = readButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root, not the parent; the parent,
    // if any, only supplies layout params until addView runs, and attachToParent true needs it
    // non-null.
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID that was missing, which the
    // message after the block reports.
    missingId: {
      id = R.id.add_shelf_img;
      ImageView addShelfImage = ViewBindings.findChildViewById(rootView, id);
      if (addShelfImage == null) {
        break missingId;
      }

      id = R.id.add_shelf_parent;
      LinearLayout addShelfParent = ViewBindings.findChildViewById(rootView, id);
      if (addShelfParent == null) {
        break missingId;
      }

      id = R.id.add_shelf_tv;
      TextView addShelfText = ViewBindings.findChildViewById(rootView, id);
      if (addShelfText == null) {
        break missingId;
      }

      View download_parent;
      id = R.id.download_parent;
      download_parent = ViewBindings.findChildViewById(rootView, id);
      if (download_parent == null) {
        break missingId;
      }
      // The nested bind runs before read_btn is checked and casts download_parent to
      // ConstraintLayout, so that view must have that type and all six expected children or
      // binding fails here.
      LayoutBookDetailDownloadBinding binding_download_parent = LayoutBookDetailDownloadBinding.bind(download_parent);

      id = R.id.read_btn;
      TextView readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws.
      return new LayoutBookDetailBottomNavBinding((LinearLayout) rootView, addShelfImage,
          addShelfParent, addShelfText, binding_download_parent, readButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
