/*
 * Binds the watch_ad_toast_layout_wrapper tree: a ConstraintLayout root, a SpaceView, and a nested
 * toast subtree. Instead of keeping the subtree as a view, bind wraps it in a
 * WatchAdToastLayoutBinding. Callers reach the inner views through watchAdToastLayout's fields.
 * Binding fails as a whole if either the outer or the inner lookups fail.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WatchAdToastLayoutWrapperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView baseLine;

  @NonNull
  public final WatchAdToastLayoutBinding watchAdToastLayout;

  public WatchAdToastLayoutWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView baseLine, @NonNull WatchAdToastLayoutBinding watchAdToastLayout) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.watchAdToastLayout = watchAdToastLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdToastLayoutWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchAdToastLayoutWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.watch_ad_toast_layout_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchAdToastLayoutWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_line;
      SpaceView baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.watch_ad_toast_layout;
      // Found as a plain View and then handed to WatchAdToastLayoutBinding.bind, which checks
      // arrow_down and content_tv below it and casts it to LinearLayout. A failure there throws
      // its own exception naming the inner id, not this one.
      View watchAdToastLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAdToastLayout == null) {
        break missingId;
      }
      WatchAdToastLayoutBinding binding_watchAdToastLayout = WatchAdToastLayoutBinding.bind(watchAdToastLayout);

      return new WatchAdToastLayoutWrapperBinding((ConstraintLayout) rootView, baseLine,
          binding_watchAdToastLayout);
    }
    // Only the outer lookups reach this line; failures inside the nested bind have already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
