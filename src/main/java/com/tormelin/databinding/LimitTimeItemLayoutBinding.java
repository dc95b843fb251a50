/*
 * Binds the book item layout, a ConstraintLayout root holding a name TextView and a rounded image.
 * inflate creates the view tree and hands its root to bind. bind finds both children below the
 * root and either returns a binding with all fields set or throws naming the missing ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LimitTimeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameText;

  @NonNull
  public final RoundedImageView image;

  public LimitTimeItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookNameText, @NonNull RoundedImageView image) {
    this.rootView = rootView;
    this.bookNameText = bookNameText;
    this.image = image;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitTimeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that is the same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitTimeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.limit_time_item_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitTimeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // book_name is checked before img, so if both are missing the exception names book_name.
      id = R.id.book_name;
      TextView bookNameText = ViewBindings.findChildViewById(rootView, id);
      if (bookNameText == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new LimitTimeItemLayoutBinding((ConstraintLayout) rootView, bookNameText, image);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
