/*
 * Wraps activity_device_layout, a LinearLayout root that must contain a ListView, a NavigationBar
 * and an ImageView. inflate builds the tree and passes the root to bind. bind looks the three
 * views up in a fixed order and throws a NullPointerException naming the first absent ID instead
 * of returning a partial binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityDeviceLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ListView list;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Bound from R.id.switch_img.
   */
  @NonNull
  public final ImageView switchImage;

  /**
   * Does no null checks of its own; bind is the path that guarantees every argument was found.
   */
  public ActivityDeviceLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull ListView list,
      @NonNull NavigationBar navigationBar, @NonNull ImageView switchImage) {
    this.rootLayout = rootLayout;
    this.list = list;
    this.navigationBar = navigationBar;
    this.switchImage = switchImage;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout's own root is returned. The parent, if any, only
    // supplies layout params until addView below, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.activity_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If both list and switch_img are missing, the break at list leaves id set to R.id.list, so
    // only that ID is reported.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.switch_img;
      ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityDeviceLayoutBinding((LinearLayout) rootView, list, navigationBar,
          switchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
