/*
 * Binds the layout_book_store_s15_item layout: a ConstraintLayout root with an ImageView and a
 * TextView. bind looks up icon and then text, returning a binding only if both exist and throwing
 * otherwise; inflate just creates the view from the layout and forwards it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreS15ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public LayoutBookStoreS15ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS15ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the addView branch is skipped
    // and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS15ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s15_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS15ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById is generic, so the found view is cast to ImageView here; a view of
      // another type under this id throws ClassCastException rather than taking the missing-id
      // path.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutBookStoreS15ItemBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
