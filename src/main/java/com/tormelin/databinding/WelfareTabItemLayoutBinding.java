/*
 * Binds the views of welfare_tab_item_layout, an icon and the my_title_tv text, under a
 * RoundConstraintLayout root that getRoot returns. inflate resolves layout params against the
 * parent and attaches the root only on request, then bind checks both ids in order and names the
 * first one that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.round.RoundConstraintLayout;

public final class WelfareTabItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView myTitleTv;

  public WelfareTabItemLayoutBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView iconImg, @NonNull TextView myTitleTv) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.myTitleTv = myTitleTv;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root takes no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTabItemLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // A missing icon_img breaks out before my_title_tv is searched, so id always holds the first
    // absent view.
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.my_title_tv;
      TextView myTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (myTitleTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RoundConstraintLayout. A root of any other
      // type throws ClassCastException.
      return new WelfareTabItemLayoutBinding((RoundConstraintLayout) rootView, iconImg, myTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
