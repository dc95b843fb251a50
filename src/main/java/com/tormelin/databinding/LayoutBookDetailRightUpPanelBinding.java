/*
 * Wraps the book detail right-up panel, a LinearLayout holding collect, search and share text
 * views. inflate loads the layout and bind looks up the three views, throwing a
 * NullPointerException with the missing ID's name if any is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/** View binding class for layout_book_detail_right_up_panel.xml. */
public final class LayoutBookDetailRightUpPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView share;

  public LayoutBookDetailRightUpPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collect, @NonNull TextView search, @NonNull TextView share) {
    this.rootView = rootView;
    this.collect = collect;
    this.search = search;
    this.share = share;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailRightUpPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailRightUpPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the panel's own root; addView attaches it only when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_right_up_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailRightUpPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run collect, search, share; a break leaves id on the first missing one. Share uses
    // book_detail_share, also used by the navigation bar layout, but each search stays under its
    // own root.
    missingId: {
      id = R.id.book_detail_collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.book_detail_search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.book_detail_share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Requires a LinearLayout root for the cast.
      return new LayoutBookDetailRightUpPanelBinding((LinearLayout) rootView, collect, search,
          share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
