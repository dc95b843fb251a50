/*
 * Gives typed access to the single TextView textItem inside the smart import header item layout,
 * whose root is a FrameLayout. inflate creates R.layout.smart_import_header_item, optionally adds
 * it to parent, and binds it; bind fails fast if textItem is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmartImportHeaderItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textItem;

  public SmartImportHeaderItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textItem) {
    this.rootView = rootView;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartImportHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartImportHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_import_header_item, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartImportHeaderItemBinding bind(@NonNull View rootView) {
    // With only one lookup, reaching the throw below always means textItem was not found, and id
    // is R.id.textItem.
    int id;
    missingId: {
      id = R.id.textItem;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      // A root of any class other than FrameLayout fails this cast with ClassCastException.
      return new SmartImportHeaderItemBinding((FrameLayout) rootView, textItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
