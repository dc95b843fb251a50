/*
 * Binds the style_detail_vip layout, a ConstraintLayout root with two text views under the ids
 * vip_action and vip_title. Use inflate to build and bind a new tree, or bind on a view that
 * already holds this layout; either way a missing id ends in a NullPointerException that names it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleDetailVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under vip_action; these fields use vip_ ids, while StyleDetailVip2Binding uses action
   * and title.
   */
  @NonNull
  public final TextView vipAction;

  @NonNull
  public final TextView vipTitle;

  public StyleDetailVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipAction,
      @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.vipAction = vipAction;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleDetailVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_detail_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also runs on a view that was just added to parent, so a failure leaves that view
    // attached.
    return bind(root);
  }

  @NonNull
  public static StyleDetailVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_action;
      TextView vipAction = ViewBindings.findChildViewById(rootView, id);
      if (vipAction == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      return new StyleDetailVipBinding((ConstraintLayout) rootView, vipAction, vipTitle);
    }
    // If neither id is present, vip_action is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
