/*
 * Binds the head_menu_lv layout, whose root is itself a ListView, so no child lookup is needed.
 * inflate builds the tree and passes it to bind. bind only checks for null and casts.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class HeadMenuLvBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  @NonNull
  public final ListView listView;

  public HeadMenuLvBinding(@NonNull ListView rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @NonNull
  public ListView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadMenuLvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMenuLvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ListView root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.head_menu_lv, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMenuLvBinding bind(@NonNull View rootView) {
    // No lookup runs on rootView here, so without this check a null root would yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // listView and rootView are the same object. A root that is not a ListView throws
    // ClassCastException.
    ListView listView = (ListView) rootView;

    return new HeadMenuLvBinding((ListView) rootView, listView);
  }
}
