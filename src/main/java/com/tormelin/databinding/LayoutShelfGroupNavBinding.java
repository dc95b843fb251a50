/*
 * Binds the shelf group navigation layout. inflate loads it, and bind finds the addFoder, toHome
 * and upLevel TextViews and the tabRight FrameLayout under the LinearLayout root. The lookups run
 * in a fixed order, and the first missing child aborts the bind with an exception naming its ID.
 * Otherwise all four references are stored in final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutShelfGroupNavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addFoder;

  @NonNull
  public final FrameLayout tabRight;

  @NonNull
  public final TextView toHome;

  @NonNull
  public final TextView upLevel;

  public LayoutShelfGroupNavBinding(@NonNull LinearLayout rootView, @NonNull TextView addFoder,
      @NonNull FrameLayout tabRight, @NonNull TextView toHome, @NonNull TextView upLevel) {
    this.rootView = rootView;
    this.addFoder = addFoder;
    this.tabRight = tabRight;
    this.toHome = toHome;
    this.upLevel = upLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShelfGroupNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfGroupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false sizes the root for that parent without adding
    // it. The addView below adds it only on request, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_shelf_group_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShelfGroupNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The element in the layout must carry the add_foder ID exactly as spelled here for this
      // lookup to succeed.
      id = R.id.add_foder;
      TextView addFoder = ViewBindings.findChildViewById(rootView, id);
      if (addFoder == null) {
        break missingId;
      }

      // tabRight is a FrameLayout, unlike the TextViews around it. If the element with tab_right
      // were another type, the generic lookup's result would fail the implicit cast with
      // ClassCastException.
      id = R.id.tab_right;
      FrameLayout tabRight = ViewBindings.findChildViewById(rootView, id);
      if (tabRight == null) {
        break missingId;
      }

      id = R.id.to_home;
      TextView toHome = ViewBindings.findChildViewById(rootView, id);
      if (toHome == null) {
        break missingId;
      }

      id = R.id.up_level;
      TextView upLevel = ViewBindings.findChildViewById(rootView, id);
      if (upLevel == null) {
        break missingId;
      }

      // This line is reached only when all four children were found, and it requires the root to
      // be a LinearLayout.
      return new LayoutShelfGroupNavBinding((LinearLayout) rootView, addFoder, tabRight, toHome,
          upLevel);
    }
    // For example, a layout missing up_level but holding the other three IDs ends here with id
    // equal to R.id.up_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
