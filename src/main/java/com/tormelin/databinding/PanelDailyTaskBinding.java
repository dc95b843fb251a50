/*
 * Binds panel_daily_task, whose root is a HorizontalScrollView holding a ProgressBar
 * (progress_line) and an ExpandableWidthRecyclerView (progress_list). inflate builds the tree and
 * calls bind, which requires both children. bind checks progress_line before progress_list and
 * throws a NullPointerException naming whichever it finds missing first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableWidthRecyclerView;

public final class PanelDailyTaskBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ProgressBar progressLine;

  @NonNull
  public final ExpandableWidthRecyclerView progressList;

  public PanelDailyTaskBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ProgressBar progressLine, @NonNull ExpandableWidthRecyclerView progressList) {
    this.rootView = rootView;
    this.progressLine = progressLine;
    this.progressList = progressList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as HorizontalScrollView so scroll-specific calls need no cast.
   */
  @NonNull
  public HorizontalScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PanelDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters. Attaching is handled
    // by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDailyTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_line;
      ProgressBar progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      // Reached only after progress_line was found. A missing progress_list leaves id set to its
      // own value, so the message names progress_list.
      id = R.id.progress_list;
      ExpandableWidthRecyclerView progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView, or this cast throws ClassCastException.
      return new PanelDailyTaskBinding((HorizontalScrollView) rootView, progressLine, progressList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
