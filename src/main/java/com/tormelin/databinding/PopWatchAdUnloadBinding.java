/*
 * Binds the pop_watch_ad_unload layout, whose root is a ConstraintLayout, to nine required child
 * views, including a SpaceView and an android.widget.Space. The inflate methods inflate the layout
 * and pass its root to bind. bind finds each child by id in field order and builds the binding
 * only when none is missing; otherwise it throws with the first missing id's resource name. The
 * constructor only stores references, so bind is the step that ensures every field was found in
 * one tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class PopWatchAdUnloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  /**
   * A Space draws nothing, but bind still requires a view with this id to exist and be a Space.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView bottomTip;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIcon;

  /**
   * Arguments are positional, and several share the TextView or ImageView type, so bind must pass
   * them in exactly this order to land in the right fields.
   */
  public PopWatchAdUnloadBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bgView,
      @NonNull Space bottomSpace, @NonNull TextView bottomTip, @NonNull TextView btnView,
      @NonNull ImageView close, @NonNull TextView contentTv, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull ImageView topIcon) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomSpace = bottomSpace;
    this.bottomTip = bottomTip;
    this.btnView = btnView;
    this.close = close;
    this.contentTv = contentTv;
    this.subTitle = subTitle;
    this.title = title;
    this.topIcon = topIcon;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWatchAdUnloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWatchAdUnloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, while the
    // parent still gives it matching LayoutParams. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.pop_watch_ad_unload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWatchAdUnloadBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block straight to the throw, skipping the lookups after
    // it; only a full set of nine views reaches the return.
    missingId: {
      id = R.id.bg_view;
      // The lookup result is cast to SpaceView on assignment, so a view with this id of another
      // class throws ClassCastException rather than being reported as missing.
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bottom_tip;
      TextView bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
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

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      // The cast requires the root view given to bind to be a ConstraintLayout; any other root
      // class throws ClassCastException here.
      return new PopWatchAdUnloadBinding((ConstraintLayout) rootView, bgView, bottomSpace,
          bottomTip, btnView, close, contentTv, subTitle, title, topIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
