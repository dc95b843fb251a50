/*
 * Wraps the panel_read_book_task layout, whose whole content is a single RecyclerView that serves
 * as the root. The binding holds no child references, so bind only checks and casts the root.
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

public final class PanelReadBookTaskBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public PanelReadBookTaskBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelReadBookTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelReadBookTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_read_book_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelReadBookTaskBinding bind(@NonNull View rootView) {
    // This explicit check exists because no child lookups run here. Without it a null root would
    // pass into the constructor unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not a RecyclerView.
    return new PanelReadBookTaskBinding((RecyclerView) rootView);
  }
}
