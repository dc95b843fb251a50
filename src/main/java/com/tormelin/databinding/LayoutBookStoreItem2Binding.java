/*
 * Wraps the layout_book_store_item_2 layout, whose binding exposes only its ConstraintLayout root.
 * Both inflate overloads inflate the layout and hand the view to bind, which checks for null and
 * casts it, with no child lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutBookStoreItem2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutBookStoreItem2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own root. A non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.layout_book_store_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem2Binding bind(@NonNull View rootView) {
    // The @NonNull annotation does not enforce anything at run time, so this explicit check makes
    // a null argument fail with a NullPointerException labelled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root element is not a ConstraintLayout.
    return new LayoutBookStoreItem2Binding((ConstraintLayout) rootView);
  }
}
