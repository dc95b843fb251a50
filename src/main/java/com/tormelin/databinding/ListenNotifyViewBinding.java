/*
 * Binds the listen_notify_view layout, a RelativeLayout root carrying play and stop ImageButtons,
 * a cover ImageView, a LinearLayout of listen buttons, and TextViews for book and chapter names.
 * inflate builds the tree and calls bind, which resolves six children in order and wraps them with
 * the root. Field names differ from the layout ids: btn_play is exposed as playButton,
 * iv_book_cover as cover and ll_listen_button as listenButtonLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListenNotifyViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton stopButton;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout listenButtonLayout;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView chapterName;

  public ListenNotifyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton playButton, @NonNull ImageButton stopButton, @NonNull ImageView cover,
      @NonNull LinearLayout listenButtonLayout, @NonNull TextView bookName,
      @NonNull TextView chapterName) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.stopButton = stopButton;
    this.cover = cover;
    this.listenButtonLayout = listenButtonLayout;
    this.bookName = bookName;
    this.chapterName = chapterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNotifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is attached afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.listen_notify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNotifyViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_play, btn_stop, iv_book_cover, ll_listen_button, tv_book_name,
    // tv_chapter_name. The first null one ends the block and leaves id on it, so a layout missing
    // both btn_stop and tv_book_name reports btn_stop.
    missingId: {
      id = R.id.btn_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ImageButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ll_listen_button;
      // findChildViewById is generic, so the result is assigned to LinearLayout without an
      // explicit cast. A view of another type under this id would throw ClassCastException at this
      // assignment.
      LinearLayout listenButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (listenButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      return new ListenNotifyViewBinding((RelativeLayout) rootView, playButton, stopButton, cover,
          listenButtonLayout, bookName, chapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
