/*
 * Binds the layout_book_store_s15 layout, a ConstraintLayout root holding two SpaceViews, a
 * RecyclerView and a NestedScrollableHost. Both inflate overloads create the tree and pass it to
 * bind, which checks the ids in the order bg_indicator, categories, host, indicator and builds the
 * binding only when every one resolves. Callers get either a binding with all fields non-null or
 * an exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreS15Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgIndicator;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final NestedScrollableHost host;

  @NonNull
  public final SpaceView indicator;

  public LayoutBookStoreS15Binding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgIndicator, @NonNull RecyclerView categories,
      @NonNull NestedScrollableHost host, @NonNull SpaceView indicator) {
    this.rootView = rootView;
    this.bgIndicator = bgIndicator;
    this.categories = categories;
    this.host = host;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; attaching, when
    // asked, is done separately with addView.
    View root = inflater.inflate(R.layout.layout_book_store_s15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS15Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the last id
    // tried.
    int id;
    missingId: {
      id = R.id.bg_indicator;
      SpaceView bgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bgIndicator == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.host;
      NestedScrollableHost host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      // Reached only after bg_indicator, categories and host were all found; if indicator alone is
      // absent, the message names indicator.
      id = R.id.indicator;
      SpaceView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new LayoutBookStoreS15Binding((ConstraintLayout) rootView, bgIndicator, categories,
          host, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
