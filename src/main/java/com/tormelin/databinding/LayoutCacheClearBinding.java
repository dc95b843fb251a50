/*
 * Wraps one inflated cache-clearing layout rooted in a FrameLayout, exposing a DialogTitle, the
 * confirm and cancel views, a notice group, and a progress group with its ProgressBar, label and
 * cancel button. The inflate overloads create the layout and pass its root to bind, and bind can
 * also be called directly on a root inflated elsewhere. bind resolves the nine child ids in a
 * fixed order and builds the binding only if all are present; otherwise it throws, naming the
 * first one absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutCacheClearBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  /**
   * Declared as a TextView rather than a Button, so only TextView members are reachable without a
   * cast; the same holds for btnClearOk.
   */
  @NonNull
  public final TextView btnClearCancel;

  @NonNull
  public final TextView btnClearOk;

  @NonNull
  public final Button btnPgCancel;

  @NonNull
  public final LinearLayout layoutClearNotice;

  @NonNull
  public final LinearLayout layoutClearPg;

  @NonNull
  public final ProgressBar pgbClear;

  @NonNull
  public final TextView tvClearNotice;

  @NonNull
  public final TextView tvClearPg;

  /**
   * Assigns each argument to its field with no checks, so code that calls this directly must
   * supply the real views itself.
   */
  public LayoutCacheClearBinding(@NonNull FrameLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull TextView btnClearCancel, @NonNull TextView btnClearOk, @NonNull Button btnPgCancel,
      @NonNull LinearLayout layoutClearNotice, @NonNull LinearLayout layoutClearPg,
      @NonNull ProgressBar pgbClear, @NonNull TextView tvClearNotice, @NonNull TextView tvClearPg) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.btnClearCancel = btnClearCancel;
    this.btnClearOk = btnClearOk;
    this.btnPgCancel = btnPgCancel;
    this.layoutClearNotice = layoutClearNotice;
    this.layoutClearPg = layoutClearPg;
    this.pgbClear = pgbClear;
    this.tvClearNotice = tvClearNotice;
    this.tvClearPg = tvClearPg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCacheClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCacheClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and when attachToParent is true the view is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_cache_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCacheClearBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only children of the root are searched by id. The root is cast to FrameLayout at the end,
    // after all nine lookups have succeeded.
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The id is spelled btn_clear_cancle while the field is btnClearCancel; the id must match
      // the layout's own spelling for R to resolve it.
      id = R.id.btn_clear_cancle;
      TextView btnClearCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear_ok;
      TextView btnClearOk = ViewBindings.findChildViewById(rootView, id);
      if (btnClearOk == null) {
        break missingId;
      }

      id = R.id.btn_pg_cancel;
      Button btnPgCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPgCancel == null) {
        break missingId;
      }

      id = R.id.layout_clear_notice;
      LinearLayout layoutClearNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearNotice == null) {
        break missingId;
      }

      id = R.id.layout_clear_pg;
      LinearLayout layoutClearPg = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearPg == null) {
        break missingId;
      }

      id = R.id.pgb_clear;
      ProgressBar pgbClear = ViewBindings.findChildViewById(rootView, id);
      if (pgbClear == null) {
        break missingId;
      }

      id = R.id.tv_clear_notice;
      TextView tvClearNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvClearNotice == null) {
        break missingId;
      }

      id = R.id.tv_clear_pg;
      TextView tvClearPg = ViewBindings.findChildViewById(rootView, id);
      if (tvClearPg == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though every child
      // was found.
      return new LayoutCacheClearBinding((FrameLayout) rootView, alertTitle, btnClearCancel,
          btnClearOk, btnPgCancel, layoutClearNotice, layoutClearPg, pgbClear, tvClearNotice,
          tvClearPg);
    }
    // id still holds the first id that findChildViewById could not find, because each id is
    // assigned before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
