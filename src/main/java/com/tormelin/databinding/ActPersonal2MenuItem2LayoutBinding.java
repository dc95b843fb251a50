/*
 * Binds act_personal2_menu_item2_layout, a LinearLayout row with an icon, a red point image and a
 * title, to typed fields. inflate builds the tree and passes its root to bind. bind resolves three
 * children by id and reuses the root itself as menuItemLayout.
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

public final class ActPersonal2MenuItem2LayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same object as rootView, because bind fills both from the one cast root view.
   */
  @NonNull
  public final LinearLayout menuItemLayout;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView title;

  public ActPersonal2MenuItem2LayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout menuItemLayout, @NonNull ImageView redPoint, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.menuItemLayout = menuItemLayout;
    this.redPoint = redPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonal2MenuItem2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPersonal2MenuItem2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row's root, which bind requires. The parent
    // only contributes layout params until the optional addView below.
    View root = inflater.inflate(R.layout.act_personal2_menu_item2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonal2MenuItem2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup or null check is made for menuItemLayout, because it is the root. It cannot
      // cause the missing-view error, though a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout menuItemLayout = (LinearLayout) rootView;

      id = R.id.red_point;
      ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActPersonal2MenuItem2LayoutBinding((LinearLayout) rootView, icon,
          menuItemLayout, redPoint, title);
    }
    // The message names whichever of icon, red_point or title was looked up last before the null
    // result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
