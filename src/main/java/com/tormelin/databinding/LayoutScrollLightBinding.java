/*
 * Binds the layout_scroll_light layout, whose root is a ClipRectForAnimateViewGroup holding one
 * ImageView, to typed fields. inflate creates the root, and bind finds the single child by id,
 * throwing a NullPointerException naming high_light when it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.ClipRectForAnimateViewGroup;

public final class LayoutScrollLightBinding implements ViewBinding {
  @NonNull
  public final ClipRectForAnimateViewGroup rootView;

  @NonNull
  public final ImageView highLight;

  public LayoutScrollLightBinding(@NonNull ClipRectForAnimateViewGroup rootView,
      @NonNull ImageView highLight) {
    this.rootView = rootView;
    this.highLight = highLight;
  }

  @NonNull
  public ClipRectForAnimateViewGroup getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent.
    // Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scroll_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.high_light;
      ImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of another class throws ClassCastException
      // only once high_light has been found.
      return new LayoutScrollLightBinding((ClipRectForAnimateViewGroup) rootView, highLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
