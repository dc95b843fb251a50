/*
 * Binds act_personal2_menu_item_layout, a RelativeLayout holding an icon, a red point image and a
 * title, to typed fields. inflate builds the tree without attaching it, attaches it only on
 * request, and passes the root to bind. bind resolves the three children by id and throws on the
 * first one it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActPersonal2MenuItemLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's root element must be a RelativeLayout
   * or that cast throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView title;

  public ActPersonal2MenuItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView redPoint, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.redPoint = redPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonal2MenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPersonal2MenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root for bind, while parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.act_personal2_menu_item_layout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonal2MenuItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the view that came back
    // null.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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

      return new ActPersonal2MenuItemLayoutBinding((RelativeLayout) rootView, icon, redPoint,
          title);
    }
    // For example, if the title view is absent after icon and red_point were found, the message
    // names the title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
