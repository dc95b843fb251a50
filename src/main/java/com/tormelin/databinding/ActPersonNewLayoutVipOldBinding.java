/*
 * Binds act_person_new_layout_vip_old to a ConstraintLayout root and five typed children, among
 * them the vipGoGroup LinearLayout and three TextViews. inflate builds the tree without attaching
 * it, optionally adds it to the parent, and hands the root to bind. bind looks the children up by
 * id in a fixed order and fails fast on the first one that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActPersonNewLayoutVipOldBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout vipGoGroup;

  @NonNull
  public final TextView vipGoTv;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipSubTitle;

  @NonNull
  public final TextView vipTitle;

  public ActPersonNewLayoutVipOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout vipGoGroup, @NonNull TextView vipGoTv, @NonNull ImageView vipIcon,
      @NonNull TextView vipSubTitle, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.vipGoGroup = vipGoGroup;
    this.vipGoTv = vipGoTv;
    this.vipIcon = vipIcon;
    this.vipSubTitle = vipSubTitle;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonNewLayoutVipOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPersonNewLayoutVipOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, while parent still shapes its
    // layout params. Attachment happens separately below.
    View root = inflater.inflate(R.layout.act_person_new_layout_vip_old, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonNewLayoutVipOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id variable always holds the most recent lookup. A break therefore carries the failing
    // id to the error message after the block.
    missingId: {
      id = R.id.vip_go_group;
      LinearLayout vipGoGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGoGroup == null) {
        break missingId;
      }

      id = R.id.vip_go_tv;
      TextView vipGoTv = ViewBindings.findChildViewById(rootView, id);
      if (vipGoTv == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_sub_title;
      TextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubTitle == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      return new ActPersonNewLayoutVipOldBinding((ConstraintLayout) rootView, vipGoGroup, vipGoTv,
          vipIcon, vipSubTitle, vipTitle);
    }
    // This is reached only through a break. For example, if vip_icon is absent, vip_sub_title and
    // vip_title are never checked and the message names vip_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
