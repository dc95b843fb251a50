/*
 * Binds a ConstraintLayout root holding a NestedScrollableHost named content, a RecyclerView named
 * indicator and a ViewPager2 named page. The inflate overloads create the layout and pass its root
 * to bind. bind resolves the three children by id before calling the constructor, so a binding
 * always carries all three. Fields are final and set once per binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreItemTopImageTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableHost content;

  @NonNull
  public final RecyclerView indicator;

  @NonNull
  public final ViewPager2 page;

  public LayoutBookStoreItemTopImageTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost content, @NonNull RecyclerView indicator,
      @NonNull ViewPager2 page) {
    this.rootView = rootView;
    this.content = content;
    this.indicator = indicator;
    this.page = page;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItemTopImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root, not parent, so bind receives the right view;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_item_top_image_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go content, indicator, page, and the block is exited on the first null. If indicator
    // is absent, content was found but discarded, and id still equals R.id.indicator.
    missingId: {
      id = R.id.content;
      NestedScrollableHost content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.page;
      ViewPager2 page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; rootView must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new LayoutBookStoreItemTopImageTypeBinding((ConstraintLayout) rootView, content,
          indicator, page);
    }
    // The id of the first missing child is converted to its resource name to build the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
