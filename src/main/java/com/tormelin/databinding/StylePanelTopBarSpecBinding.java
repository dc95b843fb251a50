/*
 * Holds typed references to the caption and switchImage children of the style_panel_top_bar_spec
 * layout. inflate builds the tree and hands the root to bind. bind finds both children, or throws,
 * before the constructor runs, so every field of a created binding is non-null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StylePanelTopBarSpecBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView switchImage;

  public StylePanelTopBarSpecBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull ImageView switchImage) {
    this.rootView = rootView;
    this.caption = caption;
    this.switchImage = switchImage;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns the same LinearLayout as getRootLayout, typed as View for the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StylePanelTopBarSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root, not parent, which
    // is what bind needs; the root is attached afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.style_panel_top_bar_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarSpecBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id holding the failed lookup; falling through to the return means both views
    // were found.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.switchImage;
      ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      // The cast runs last, so a non-LinearLayout root with both children present throws
      // ClassCastException here.
      return new StylePanelTopBarSpecBinding((LinearLayout) rootView, caption, switchImage);
    }
    // For example, a layout lacking switchImage yields a message ending in id/switchImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
