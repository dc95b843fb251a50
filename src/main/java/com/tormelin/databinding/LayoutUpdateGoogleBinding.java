/*
 * Holds typed references to the three child views of the update layout under
 * R.layout.layout_update_google, whose root is a ConstraintLayout. inflate creates that layout and
 * passes its root to bind, or bind is given an existing tree. bind throws at the first missing id,
 * so an instance from bind has all fields set.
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

public final class LayoutUpdateGoogleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view with id bg satisfies the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView title;

  public LayoutUpdateGoogleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btnUpdate, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnUpdate = btnUpdate;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's root. A non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_update_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateGoogleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bg, btn_update, then title. The first missing one ends the block with id
    // left at its value; for example, a missing title yields a message naming title.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutUpdateGoogleBinding((ConstraintLayout) rootView, bg, btnUpdate, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
