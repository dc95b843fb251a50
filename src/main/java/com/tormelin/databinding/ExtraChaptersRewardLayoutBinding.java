/*
 * Binds the extra chapters reward layout, whose root is a FrameLayout, to typed fields for its
 * panels, text views, icons and a RecyclerView, so callers avoid repeated id lookups. inflate
 * builds the hierarchy and passes the root to bind. bind searches each child by id in field order
 * and gives up at the first one that is missing. rootFrame is the one field not found by id: bind
 * fills it with the root itself, so it and rootView always refer to the same FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ExtraChaptersRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bgDialog;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView chapterNum;

  @NonNull
  public final TextView chapterTip;

  @NonNull
  public final ImageView closeIm;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View gap;

  @NonNull
  public final ImageView iconAdPlay;

  @NonNull
  public final ImageView iconAdPlaySingle;

  @NonNull
  public final LinearLayout layoutChapter;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout panelAction;

  @NonNull
  public final ConstraintLayout panelProgress;

  @NonNull
  public final RecyclerView rcvProgress;

  /**
   * Filled from the root view itself, not by an id search, so it cannot be reported as missing and
   * is the same object as rootView.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Stores the twenty references without checks. Order matters, because many neighbours share a
   * type: chapterNum, chapterTip, message, textProgress, tip and title are all TextView, and
   * panelAction and panelProgress are both ConstraintLayout. A swapped argument would compile and
   * silently bind the wrong view.
   */
  public ExtraChaptersRewardLayoutBinding(@NonNull FrameLayout rootView, @NonNull SpaceView bg,
      @NonNull SpaceView bgDialog, @NonNull TextView btnBuy, @NonNull TextView chapterNum,
      @NonNull TextView chapterTip, @NonNull ImageView closeIm, @NonNull View gap,
      @NonNull ImageView iconAdPlay, @NonNull ImageView iconAdPlaySingle,
      @NonNull LinearLayout layoutChapter, @NonNull ConstraintLayout main,
      @NonNull TextView message, @NonNull ConstraintLayout panelAction,
      @NonNull ConstraintLayout panelProgress, @NonNull RecyclerView rcvProgress,
      @NonNull FrameLayout rootFrame, @NonNull TextView textProgress, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgDialog = bgDialog;
    this.btnBuy = btnBuy;
    this.chapterNum = chapterNum;
    this.chapterTip = chapterTip;
    this.closeIm = closeIm;
    this.gap = gap;
    this.iconAdPlay = iconAdPlay;
    this.iconAdPlaySingle = iconAdPlaySingle;
    this.layoutChapter = layoutChapter;
    this.main = main;
    this.message = message;
    this.panelAction = panelAction;
    this.panelProgress = panelProgress;
    this.rcvProgress = rcvProgress;
    this.rootFrame = rootFrame;
    this.textProgress = textProgress;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExtraChaptersRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root has no parent here, so its own layout attributes have nothing to build layout
    // parameters from until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraChaptersRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, and a non-null parent is used only to create matching layout
    // parameters.
    View root = inflater.inflate(R.layout.extra_chapters_reward_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraChaptersRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a null result followed by break leaves id naming
    // the first view that was not found. For example, with both close_im and tip absent, the error
    // names close_im, because it is searched earlier. Reordering these steps changes which id a
    // failure reports.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_dialog;
      SpaceView bgDialog = ViewBindings.findChildViewById(rootView, id);
      if (bgDialog == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.chapter_num;
      TextView chapterNum = ViewBindings.findChildViewById(rootView, id);
      if (chapterNum == null) {
        break missingId;
      }

      id = R.id.chapter_tip;
      TextView chapterTip = ViewBindings.findChildViewById(rootView, id);
      if (chapterTip == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.icon_ad_play;
      ImageView iconAdPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconAdPlay == null) {
        break missingId;
      }

      id = R.id.icon_ad_play_single;
      ImageView iconAdPlaySingle = ViewBindings.findChildViewById(rootView, id);
      if (iconAdPlaySingle == null) {
        break missingId;
      }

      id = R.id.layout_chapter;
      LinearLayout layoutChapter = ViewBindings.findChildViewById(rootView, id);
      if (layoutChapter == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.panel_action;
      ConstraintLayout panelAction = ViewBindings.findChildViewById(rootView, id);
      if (panelAction == null) {
        break missingId;
      }

      id = R.id.panel_progress;
      ConstraintLayout panelProgress = ViewBindings.findChildViewById(rootView, id);
      if (panelProgress == null) {
        break missingId;
      }

      id = R.id.rcv_progress;
      RecyclerView rcvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rcvProgress == null) {
        break missingId;
      }

      // This cast runs before text_progress, tip and title are searched. So a root that is not a
      // FrameLayout throws ClassCastException here, even if those three are also missing. No null
      // check is needed, because the root is the argument itself.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to the same type again. Both casts yield the same object, which keeps
      // rootView and rootFrame identical.
      return new ExtraChaptersRewardLayoutBinding((FrameLayout) rootView, bg, bgDialog, btnBuy,
          chapterNum, chapterTip, closeIm, gap, iconAdPlay, iconAdPlaySingle, layoutChapter, main,
          message, panelAction, panelProgress, rcvProgress, rootFrame, textProgress, tip, title);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
