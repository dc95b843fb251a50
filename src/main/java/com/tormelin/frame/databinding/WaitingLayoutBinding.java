/*
 * Binds waiting_layout, whose KeyEventDispatchWrapper root contains a nested net loading panel.
 * bind finds the panel by ID panel_loading and wraps it with NetLoadingLayoutBinding.bind, so that
 * panel's animation view and label are reachable through netLoading. The root also serves as
 * contentLayout.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.KeyEventDispatchWrapper;
import com.tormelin.frame.R;

public final class WaitingLayoutBinding implements ViewBinding {
  @NonNull
  public final KeyEventDispatchWrapper rootView;

  /**
   * A nested holder built from the panel_loading view. Its own rootView is that panel, not this
   * layout's root.
   */
  @NonNull
  public final NetLoadingLayoutBinding netLoading;

  @NonNull
  public final KeyEventDispatchWrapper contentLayout;

  public WaitingLayoutBinding(@NonNull KeyEventDispatchWrapper rootView,
      @NonNull NetLoadingLayoutBinding netLoading,
      @NonNull KeyEventDispatchWrapper contentLayout) {
    this.rootView = rootView;
    this.netLoading = netLoading;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public KeyEventDispatchWrapper getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind casts. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.waiting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.panel_loading;
    View netLoading = ViewBindings.findChildViewById(rootView, id);
    if (netLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }
    // Throws NullPointerException if the panel lacks animation_view or identify_label, or
    // ClassCastException if the panel is not a FrameLayout. Either happens before this layout's
    // root is cast.
    NetLoadingLayoutBinding binding_netLoading = NetLoadingLayoutBinding.bind(netLoading);

    @SuppressWarnings("UnnecessaryLocalVariable")
    KeyEventDispatchWrapper contentLayout = (KeyEventDispatchWrapper) rootView;

    return new WaitingLayoutBinding((KeyEventDispatchWrapper) rootView, binding_netLoading,
        contentLayout);
  }
}
