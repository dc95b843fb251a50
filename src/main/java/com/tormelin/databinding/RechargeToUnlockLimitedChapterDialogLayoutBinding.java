/*
 * Binds a dialog layout whose root is a ConstraintLayout. inflate turns the layout resource into
 * views, bind resolves nine required children by id, and the constructor keeps them in final
 * fields for the caller. getRoot hands back the root for use as the dialog's content. If any child
 * is missing, bind throws instead of returning a binding.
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

public final class RechargeToUnlockLimitedChapterDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * An android.widget.Space takes part in layout but draws nothing, so this field exists for
   * measuring and positioning rather than display.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView btnOk;

  /**
   * Filled from the id close, not from a name matching the field. Renaming either the field or the
   * layout id must keep bind's lookup in step.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView remainChapterTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView watchIcon;

  /**
   * Stores the references unchecked. bind is the path that ensures each one was found.
   */
  public RechargeToUnlockLimitedChapterDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull Space bottomSpace, @NonNull TextView btnOk,
      @NonNull ImageView closeBtn, @NonNull TextView contentTv, @NonNull TextView remainChapterTv,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull ImageView watchIcon) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomSpace = bottomSpace;
    this.btnOk = btnOk;
    this.closeBtn = closeBtn;
    this.contentTv = contentTv;
    this.remainChapterTv = remainChapterTv;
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
  public static RechargeToUnlockLimitedChapterDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only to get matching layout params. When attachToParent is true, the
   * root is added afterwards with addView, so parent must be non-null in that case.
   */
  @NonNull
  public static RechargeToUnlockLimitedChapterDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_to_unlock_limited_chapter_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for bg_view, bottom_space, btn_ok, close, content_tv,
   * remain_chapter_tv, sub_title_tv, title_tv and watch_icon in turn. The first null result breaks
   * out, and id still holds that view's id for the error message.
   */
  @NonNull
  public static RechargeToUnlockLimitedChapterDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, R.id.bg_view);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, R.id.bottom_space);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      // Sets id to R.id.close before the lookup, so a failure here is reported under that name
      // rather than the field's.
      id = R.id.close;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, R.id.close);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, R.id.content_tv);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.remain_chapter_tv;
      TextView remainChapterTv = ViewBindings.findChildViewById(rootView, R.id.remain_chapter_tv);
      if (remainChapterTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, R.id.sub_title_tv);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.watch_icon;
      ImageView watchIcon = ViewBindings.findChildViewById(rootView, R.id.watch_icon);
      if (watchIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though all nine children were found.
      return new RechargeToUnlockLimitedChapterDialogLayoutBinding((ConstraintLayout) rootView,
          bgView, bottomSpace, btnOk, closeBtn, contentTv, remainChapterTv, subTitleTv, titleTv,
          watchIcon);
    }
    // Reached only after a break. The resource name of the recorded id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
