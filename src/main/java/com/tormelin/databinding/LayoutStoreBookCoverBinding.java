/*
 * Binds the store book cover layout, which is inflated straight into a caller-supplied parent
 * rather than into a root of its own. inflate adds the layout's children to parent and then binds
 * the parent itself. As a result, getRoot returns that parent, and the corner mark and cover image
 * are looked up under it. bind checks the corner mark first, then the cover image, and throws with
 * the resource name of the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutStoreBookCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConnerMarkView cornerMark;

  @NonNull
  public final RoundedImageView coverImage;

  public LayoutStoreBookCoverBinding(@NonNull View rootView, @NonNull ConnerMarkView cornerMark,
      @NonNull RoundedImageView coverImage) {
    this.rootView = rootView;
    this.cornerMark = cornerMark;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload: a parent is required because the layout has no standalone
   * root.
   */
  @NonNull
  public static LayoutStoreBookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the parameter name, because @NonNull is only an annotation and does not
    // stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. Its returned view is not kept,
    // because bind works from parent directly.
    inflater.inflate(R.layout.layout_store_book_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStoreBookCoverBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.corner_in_store_cover;
      ConnerMarkView cornerMark = ViewBindings.findChildViewById(rootView, id);
      if (cornerMark == null) {
        break missingId;
      }

      id = R.id.cover_in_store_cover;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      return new LayoutStoreBookCoverBinding(rootView, cornerMark, coverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
