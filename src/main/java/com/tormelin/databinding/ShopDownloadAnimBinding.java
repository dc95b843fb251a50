/*
 * Binds the shop download animation layout, whose root is a LinearLayout holding a
 * BookShelfImageView with ID img_bookcover. Both rootLayout and llt point at the same root object,
 * so changes through either field affect one view. bind needs only the cover image to be present.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfImageView;

public final class ShopDownloadAnimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llt;

  @NonNull
  public final BookShelfImageView bookCover;

  public ShopDownloadAnimBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llt, @NonNull BookShelfImageView bookCover) {
    this.rootLayout = rootLayout;
    this.llt = llt;
    this.bookCover = bookCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShopDownloadAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDownloadAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the LinearLayout root as the returned view for bind; attaching happens below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.shop_download_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDownloadAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout is also exposed as its own view reference.
      LinearLayout llt = (LinearLayout) rootView;

      BookShelfImageView bookCover = ViewBindings.findChildViewById(rootView, R.id.img_bookcover);
      if (bookCover == null) {
        id = R.id.img_bookcover;
        break missingId;
      }

      return new ShopDownloadAnimBinding(llt, llt, bookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
