/*
 * Builds the view binding for the activity_coin_bundle layout, a NestedScrollView root holding an
 * AdapterHeightImageView, a RecyclerView and an ExpandableHeightListView. The inflate methods
 * create the hierarchy and hand its root to bind. Bind resolves the three ids in order and returns
 * the object only when all three are found. If one is missing, it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AdapterHeightImageView;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class ActivityEvdeLiaBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AdapterHeightImageView adapterHeightImageView;

  @NonNull
  public final RecyclerView bundles;

  @NonNull
  public final ExpandableHeightListView rules;

  /**
   * Stores the references as given; bind is the path that has already checked each one for null.
   */
  public ActivityEvdeLiaBinding(@NonNull NestedScrollView rootView,
      @NonNull AdapterHeightImageView adapterHeightImageView, @NonNull RecyclerView bundles,
      @NonNull ExpandableHeightListView rules) {
    this.rootView = rootView;
    this.adapterHeightImageView = adapterHeightImageView;
    this.bundles = bundles;
    this.rules = rules;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvdeLiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvdeLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only supplies layout params; the addView below
    // attaches the view when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coin_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvdeLiaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the failing id; with bundles missing,
    // adapterHeightImageView passes, the message names bundles, and rules is not checked.
    missingId: {
      id = R.id.adapterHeightImageView;
      AdapterHeightImageView adapterHeightImageView = ViewBindings.findChildViewById(rootView, id);
      if (adapterHeightImageView == null) {
        break missingId;
      }

      id = R.id.bundles;
      RecyclerView bundles = ViewBindings.findChildViewById(rootView, id);
      if (bundles == null) {
        break missingId;
      }

      id = R.id.rules;
      ExpandableHeightListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; any other root type fails here with a
      // ClassCastException.
      return new ActivityEvdeLiaBinding((NestedScrollView) rootView, adapterHeightImageView,
          bundles, rules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
