/*
 * Wraps the divider layout's root as a plain View. inflate builds it from the layout resource, and
 * bind stores it without a cast, so the root may be of any view class.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutBookStoreCommonDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutBookStoreCommonDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreCommonDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreCommonDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.layout_book_store_common_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreCommonDividerBinding bind(@NonNull View rootView) {
    // Null is the only input bind rejects, since there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutBookStoreCommonDividerBinding(rootView);
  }
}
