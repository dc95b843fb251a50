/*
 * Wraps the layout_book_store_item_3_tag layout, whose root element is itself a TextView. Both
 * inflate overloads inflate the layout and pass it to bind. bind rejects null, casts the root, and
 * uses that same TextView for both rootView and tagView.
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

public final class LayoutBookStoreItem3TagBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same TextView as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final TextView tagView;

  public LayoutBookStoreItem3TagBinding(@NonNull TextView rootView, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem3TagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem3TagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the TextView root. The parent only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.layout_book_store_item_3_tag, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem3TagBinding bind(@NonNull View rootView) {
    // This run-time check makes a null argument fail with a NullPointerException labelled
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the tag view.
    TextView tagView = (TextView) rootView;

    // The cast before this line throws ClassCastException if the root is not a TextView. No child
    // lookups can fail.
    return new LayoutBookStoreItem3TagBinding(tagView, tagView);
  }
}
