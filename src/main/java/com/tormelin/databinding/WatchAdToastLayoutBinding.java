/*
 * Binds the watch_ad_toast_layout tree, a LinearLayout root with two required children, to final
 * fields. inflate creates the tree and bind resolves arrow_down and then content_tv, throwing on
 * the first one absent. WatchAdToastLayoutWrapperBinding also calls bind on a subtree it finds.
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

public final class WatchAdToastLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final TextView contentTv;

  public WatchAdToastLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowDown,
      @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchAdToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view equal to the new
    // root, which bind needs.
    View root = inflater.inflate(R.layout.watch_ad_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchAdToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if arrow_down exists but content_tv does not, id holds R.id.content_tv when the
    // block is left and the message names it.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new WatchAdToastLayoutBinding((LinearLayout) rootView, arrowDown, contentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
