/*
 * Binds the layout_book_store_s16_item layout, a ConstraintLayout root whose one required child is
 * an AsyncViewStub. bind finds that child and either wraps both views or throws with the missing
 * id's resource name; the inflate overloads create the tree first.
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
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreS16ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub category;

  public LayoutBookStoreS16ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub category) {
    this.rootView = rootView;
    this.category = category;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS16ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS16ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its own root, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_book_store_s16_item, parent, false);
    if (attachToParent) {
      // Attaching happens only when asked; a null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS16ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view is found by R.id.category_1 and stored in the field category, so renaming
      // either side does not change the other.
      id = R.id.category_1;
      AsyncViewStub category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      return new LayoutBookStoreS16ItemBinding((ConstraintLayout) rootView, category);
    }
    // With a single lookup, id can only be R.id.category_1 when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
