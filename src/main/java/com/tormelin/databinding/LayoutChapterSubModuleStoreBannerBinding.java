/*
 * Wraps the store-banner layout, holding a ConstraintLayout root and one required RoundedImageView
 * found under R.id.banner. Both inflate overloads end in bind, which returns the binding or throws
 * naming the absent banner id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutChapterSubModuleStoreBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView banner;

  public LayoutChapterSubModuleStoreBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleStoreBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against a parent, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleStoreBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_store_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleStoreBannerBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.banner;
      // Assignment casts to RoundedImageView, so a plain ImageView under this id throws
      // ClassCastException rather than reaching the missing-id exception.
      RoundedImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new LayoutChapterSubModuleStoreBannerBinding((ConstraintLayout) rootView, banner);
    }
    // With a single lookup, the exception can only name banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
