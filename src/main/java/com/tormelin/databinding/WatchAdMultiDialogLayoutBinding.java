/*
 * Binds the watch_ad_multi_dialog_layout tree to typed fields: a ConstraintLayout root plus seven
 * required children found by id. Both inflate overloads end in bind, which checks the children in
 * order and builds the binding only when all are present. Otherwise it throws, naming the first id
 * it could not find.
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

public final class WatchAdMultiDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView watchIcon;

  public WatchAdMultiDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull Space bottomSpace, @NonNull TextView btnOk, @NonNull ImageView close,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull ImageView watchIcon) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomSpace = bottomSpace;
    this.btnOk = btnOk;
    this.close = close;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.watchIcon = watchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdMultiDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchAdMultiDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout parameters, while false keeps inflate returning the
    // new root; attaching is then done explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.watch_ad_multi_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchAdMultiDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so breaking out leaves it holding the id that
    // failed; code after the block turns that id into the error message.
    missingId: {
      // bg_view is taken as a plain View, so a view of any class with that id meets this check.
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.watch_icon;
      ImageView watchIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException after all
      // lookups have passed.
      return new WatchAdMultiDialogLayoutBinding((ConstraintLayout) rootView, bgView, bottomSpace,
          btnOk, close, subTitleTv, titleTv, watchIcon);
    }
    // The resource name, not the raw integer, goes into the message, so the failing view can be
    // read from the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
