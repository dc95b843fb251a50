/*
 * Wraps the meta_points_item layout, whose root is a LinearLayout, in typed references to an inner
 * LinearLayout panel and two text views. inflateAttach builds the tree and hands its root to bind,
 * which resolves every child by ID once and either returns a complete binding or throws. getRoot
 * and getRootLayout return the same root; getRoot types it as View for the ViewBinding interface.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaPointsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  public MetaPointsItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout panelContent,
      @NonNull TextView title, @NonNull TextView url) {
    this.root = root;
    this.panelContent = panelContent;
    this.title = title;
    this.url = url;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MetaPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached, so
    // the caller must add it somewhere itself.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MetaPointsItemBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_points_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaPointsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: panel_content, title, url. The first null breaks out with id
    // still set to that ID, and the exception then names it by its resource name.
    missingId: {
      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new MetaPointsItemBinding((LinearLayout) rootView, panelContent, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
