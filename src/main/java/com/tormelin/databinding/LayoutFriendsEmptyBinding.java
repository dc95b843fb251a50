/*
 * Binds R.layout.layout_friends_empty, whose ScrollView root holds a single TextView. The binding
 * is either inflated on its own or created by LayoutFriendsBinding, which finds an included view
 * by id and calls bind on it. bind fails with a NullPointerException naming empty_hint when that
 * child is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/** 关注，粉丝无数据时页面（R.layout.layout_friends_empty）视图Binding **/
public final class LayoutFriendsEmptyBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView emptyHint;

  public LayoutFriendsEmptyBinding(@NonNull ScrollView rootView, @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true, addView runs on the parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.layout_friends_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single required child means the error message can only ever name empty_hint.
      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // The cast needs a ScrollView root, so any view passed in from an including layout must be
      // that type.
      return new LayoutFriendsEmptyBinding((ScrollView) rootView, emptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
