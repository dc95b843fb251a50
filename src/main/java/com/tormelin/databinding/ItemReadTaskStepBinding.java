/*
 * Binds the item_read_task_step layout: a RelativeLayout root with a plain View gap and an
 * ImageView icon. inflate builds the tree, and bind resolves the two children, throwing if either
 * is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemReadTaskStepBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View gap;

  @NonNull
  public final ImageView icon;

  public ItemReadTaskStepBinding(@NonNull RelativeLayout rootView, @NonNull View gap,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.gap = gap;
    this.icon = icon;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadTaskStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTaskStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_task_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadTaskStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gap;
      // gap is looked up as a plain View, so any view type with that id satisfies it; only the
      // icon lookup demands an ImageView.
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast requires a RelativeLayout; any other
      // root throws ClassCastException rather than the missing-view error.
      return new ItemReadTaskStepBinding((RelativeLayout) rootView, gap, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
