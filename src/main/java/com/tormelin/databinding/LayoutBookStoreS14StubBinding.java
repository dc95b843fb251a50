/*
 * Binds the layout_book_store_s14_stub layout, a ConstraintLayout root holding two
 * NestedScrollableHost views, a RecyclerView and a ViewPager2. inflate creates the view tree and
 * hands it to bind, which looks up the four children in a fixed order and returns a binding only
 * when all of them are present.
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

public final class LayoutBookStoreS14StubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableHost id1;

  @NonNull
  public final NestedScrollableHost id2;

  @NonNull
  public final RecyclerView type;

  @NonNull
  public final ViewPager2 typePager;

  public LayoutBookStoreS14StubBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost id1, @NonNull NestedScrollableHost id2,
      @NonNull RecyclerView type, @NonNull ViewPager2 typePager) {
    this.rootView = rootView;
    this.id1 = id1;
    this.id2 = id2;
    this.type = type;
    this.typePager = typePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS14StubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14StubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s14_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14StubBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup returns null and the block is left, id
    // still names the view that was missing.
    int id;
    missingId: {
      id = R.id.id1;
      NestedScrollableHost id1 = ViewBindings.findChildViewById(rootView, id);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.id2;
      NestedScrollableHost id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      // Example: if id1 and id2 are found but type is absent, the break leaves id as R.id.type,
      // the message names that id, and type_pager is never searched.
      id = R.id.type;
      RecyclerView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_pager;
      ViewPager2 typePager = ViewBindings.findChildViewById(rootView, id);
      if (typePager == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type raises
      // ClassCastException instead of the missing-view error.
      return new LayoutBookStoreS14StubBinding((ConstraintLayout) rootView, id1, id2, type,
          typePager);
    }
    // getResourceName turns the int id back into its full resource name for the message, and
    // callers that want to handle this failure must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
