/*
 * Binds the list_item_text_note layout, whose root is itself a TextView, so the binding holds no
 * child views and bind only checks and casts the root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class ListItemTextNoteBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ListItemTextNoteBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, needs a non-null parent; otherwise the caller places the returned
    // root.
    View root = inflater.inflate(R.layout.list_item_text_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextNoteBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check takes the place of per-id lookups, so a
    // null root fails here rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemTextNoteBinding((TextView) rootView);
  }
}
