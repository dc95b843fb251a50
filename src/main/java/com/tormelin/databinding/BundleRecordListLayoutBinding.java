/*
 * Binds bundle_record_list_layout: a ConstraintLayout root holding one MaxHeightRecyclerView named
 * bundle_list. inflate builds the tree and passes it to bind, which returns the binding if the
 * list is found and otherwise throws a NullPointerException naming bundle_list.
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
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class BundleRecordListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child reference kept; callers set its adapter and other state through this field.
   */
  @NonNull
  public final MaxHeightRecyclerView bundleList;

  public BundleRecordListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView bundleList) {
    this.rootView = rootView;
    this.bundleList = bundleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleRecordListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleRecordListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, sets only the layout params; attaching waits for the attachToParent
    // check.
    View root = inflater.inflate(R.layout.bundle_record_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleRecordListLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The only required lookup, so bundle_list is the only id the error path can report.
      id = R.id.bundle_list;
      MaxHeightRecyclerView bundleList = ViewBindings.findChildViewById(rootView, id);
      if (bundleList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException after the list
      // was found.
      return new BundleRecordListLayoutBinding((ConstraintLayout) rootView, bundleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
