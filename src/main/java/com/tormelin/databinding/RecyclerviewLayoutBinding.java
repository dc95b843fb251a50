/*
 * Binds R.layout.recyclerview_layout, whose root is itself a NestedScrollableHost around a
 * ViewPager2. inflate inflates the layout and passes the root to bind. bind casts the root, looks
 * up the pager by id and builds the binding, throwing a NullPointerException that names the id if
 * the pager is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class RecyclerviewLayoutBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final ViewPager2 recyclerList;

  @NonNull
  public final NestedScrollableHost scrollableHost;

  public RecyclerviewLayoutBinding(@NonNull NestedScrollableHost rootView,
      @NonNull NestedScrollableHost scrollableHost, @NonNull ViewPager2 recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.scrollableHost = scrollableHost;
  }

  @NonNull
  public NestedScrollableHost getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the inflated root for bind; calling with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.recyclerview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      NestedScrollableHost scrollableHost = (NestedScrollableHost) rootView;

      id = R.id.recyclerview_list;
      ViewPager2 recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The single cast object fills both the rootView and scrollableHost arguments.
      return new RecyclerviewLayoutBinding(scrollableHost, scrollableHost, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
