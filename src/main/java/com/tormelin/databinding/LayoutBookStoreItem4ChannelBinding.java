/*
 * Wraps a layout whose root is a single TextView, so the binding holds only that view. Both
 * inflate overloads create the view and pass it to bind. bind checks it for null and casts it, and
 * can also wrap a view inflated elsewhere.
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

public final class LayoutBookStoreItem4ChannelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutBookStoreItem4ChannelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem4ChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem4ChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, with parent
    // only supplying layout parameters. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_item_4_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem4ChannelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups here; a root that is not a TextView fails this cast with
    // ClassCastException.
    return new LayoutBookStoreItem4ChannelBinding((TextView) rootView);
  }
}
