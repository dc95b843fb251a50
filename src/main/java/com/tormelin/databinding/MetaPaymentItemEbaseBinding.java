/*
 * Wraps the meta_payment_item_ebase layout in typed view references. inflate and inflateAttach
 * build the view tree and pass its root to bind. bind looks up the cover image and three text
 * views by ID and keeps them in final fields, so callers never search the tree again. A missing
 * ID, or a root that is not a RelativeLayout, makes bind throw instead of returning a partial
 * binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class MetaPaymentItemEbaseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView consumeInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  public MetaPaymentItemEbaseBinding(@NonNull RelativeLayout root,
      @NonNull RoundedImageView bookCover, @NonNull TextView consumeInfo, @NonNull TextView name,
      @NonNull TextView time) {
    this.root = root;
    this.bookCover = bookCover;
    this.consumeInfo = consumeInfo;
    this.name = name;
    this.time = time;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MetaPaymentItemEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MetaPaymentItemEbaseBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflate build layout params from the root's XML attributes, while false
    // keeps the root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.meta_payment_item_ebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaPaymentItemEbaseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw, and id still holds the last ID tried. So a layout
    // without consume_info reports consume_info, even though book_cover was found.
    missingId: {
      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.consume_info;
      TextView consumeInfo = ViewBindings.findChildViewById(rootView, id);
      if (consumeInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new MetaPaymentItemEbaseBinding((RelativeLayout) rootView, bookCover, consumeInfo,
          name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
