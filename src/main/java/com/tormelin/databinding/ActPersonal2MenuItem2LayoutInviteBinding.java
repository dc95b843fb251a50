/*
 * Binds act_personal2_menu_item2_layout_invite, a LinearLayout row with an icon, a title, a
 * subtitle and a red point, to typed fields. inflate builds the tree and passes the root to bind.
 * bind resolves four children by id and reuses the root as menuItemLayout. Here redPoint is bound
 * as a TextView.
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

public final class ActPersonal2MenuItem2LayoutInviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout menuItemLayout;

  /**
   * This is typed as TextView, so the red_point view in this layout must be a TextView or bind
   * throws ClassCastException at its lookup.
   */
  @NonNull
  public final TextView redPoint;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public ActPersonal2MenuItem2LayoutInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout menuItemLayout, @NonNull TextView redPoint,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.menuItemLayout = menuItemLayout;
    this.redPoint = redPoint;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonal2MenuItem2LayoutInviteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPersonal2MenuItem2LayoutInviteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, so bind receives the view it
    // expects.
    View root = inflater.inflate(R.layout.act_personal2_menu_item2_layout_invite, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonal2MenuItem2LayoutInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is reused directly instead of being looked up, so this step has no null case. id
      // still holds R.id.icon here until the red_point lookup.
      LinearLayout menuItemLayout = (LinearLayout) rootView;

      id = R.id.red_point;
      TextView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActPersonal2MenuItem2LayoutInviteBinding((LinearLayout) rootView, icon,
          menuItemLayout, redPoint, subTitle, title);
    }
    // The exception names only the first absent view, in the order icon, red_point, sub_title,
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
