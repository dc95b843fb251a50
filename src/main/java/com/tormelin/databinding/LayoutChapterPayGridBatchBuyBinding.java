/*
 * Wraps the layout_chapter_pay_grid_batch_buy layout, whose root is itself a RecyclerView, in a
 * ViewBinding. inflate creates the view, and bind only checks for null and casts, because there
 * are no child views to look up.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutChapterPayGridBatchBuyBinding implements ViewBinding {
  /**
   * The only view held; getRoot and getRootLayout both return it.
   */
  @NonNull
  public final RecyclerView rootView;

  public LayoutChapterPayGridBatchBuyBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RecyclerView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayGridBatchBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayGridBatchBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_grid_batch_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayGridBatchBuyBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView. A root that is not a
    // RecyclerView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutChapterPayGridBatchBuyBinding((RecyclerView) rootView);
  }
}
