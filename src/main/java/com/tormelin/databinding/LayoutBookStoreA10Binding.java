/*
 * Inflates or wraps a ConstraintLayout view tree and keeps typed references to four of its
 * descendants: a ViewPager2, a NestedScrollableHost, an AsyncViewStub and a RecyclerView. Both
 * inflate overloads end in bind. bind looks each view up by resource id and either returns a
 * binding that holds all of them or throws, naming the first id it could not find. The fields are
 * final and set once in the constructor, so a binding always reflects the tree it was built from.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreA10Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Comes from R.id.book_pager_list, not from an id matching the field name, so search the layout
   * for that id when renaming.
   */
  @NonNull
  public final ViewPager2 bookPager;

  @NonNull
  public final NestedScrollableHost bookPagerParent;

  @NonNull
  public final AsyncViewStub header;

  @NonNull
  public final RecyclerView indicator;

  public LayoutBookStoreA10Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 bookPager, @NonNull NestedScrollableHost bookPagerParent,
      @NonNull AsyncViewStub header, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.bookPager = bookPager;
    this.bookPagerParent = bookPagerParent;
    this.header = header;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with parent only for layout parameters and is not attached, then added by
   * addView when attachToParent is true. Passing true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static LayoutBookStoreA10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_a10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    // id is assigned before each check, so when a break jumps past the return it still holds the
    // resource id of the failed lookup, and the message below names that id.
    missingId: {
      id = R.id.book_pager_list;
      ViewPager2 bookPager = ViewBindings.findChildViewById(rootView, id);
      if (bookPager == null) {
        break missingId;
      }

      id = R.id.book_pager_list_parent;
      NestedScrollableHost bookPagerParent = ViewBindings.findChildViewById(rootView, id);
      if (bookPagerParent == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutBookStoreA10Binding((ConstraintLayout) rootView, bookPager,
          bookPagerParent, header, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
