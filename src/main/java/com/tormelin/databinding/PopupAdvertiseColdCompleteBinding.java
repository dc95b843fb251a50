/*
 * Binds the popup_advertise_cold_complete layout. inflate builds the view tree and hands its
 * FrameLayout root to bind, which requires four child views by id and throws naming the first one
 * that is missing. The root is exposed through both getRoot and getRootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PopupAdvertiseColdCompleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  /**
   * A LinearLayout found by the id root below the top view, and a different object from rootView;
   * getRoot and getRootLayout return rootView, not this field.
   */
  @NonNull
  public final LinearLayout root;

  public PopupAdvertiseColdCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView action, @NonNull TextView hint, @NonNull ImageView icon,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.action = action;
    this.hint = hint;
    this.icon = icon;
    this.root = root;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdvertiseColdCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvertiseColdCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.popup_advertise_cold_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvertiseColdCompleteBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // Lookups run in the order action, hint, icon, root, and the first null breaks out to the
    // throw.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.root;
      // findChildViewById searches rootView's children and skips rootView itself, so the id root
      // must sit on a descendant for this lookup to succeed.
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view given to bind is not a FrameLayout.
      return new PopupAdvertiseColdCompleteBinding((FrameLayout) rootView, action, hint, icon, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
