/*
 * Binds the layout_book_store_s14_type_item layout: a ConstraintLayout root with a SpaceView and a
 * TextView. bind finds both children by id, selected first and then type, and throws on the first
 * one that is absent; the inflate overloads only create the view tree before calling bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreS14TypeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView selected;

  @NonNull
  public final TextView type;

  public LayoutBookStoreS14TypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView selected, @NonNull TextView type) {
    this.rootView = rootView;
    this.selected = selected;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS14TypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14TypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s14_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14TypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selected;
      SpaceView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // R.id.type names a RecyclerView in the s14 stub layout but a TextView here; the lookup only
      // searches below this rootView, and the result is cast to TextView, so a view of another
      // type under this id would fail with ClassCastException.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new LayoutBookStoreS14TypeItemBinding((ConstraintLayout) rootView, selected, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
