/*
 * Binds the views of the layout_ro_chapters layout to typed final fields, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new root to bind, or hands an already-inflated root straight to bind.
 * bind fetches each required child by id in a fixed sequence. On the first absent child it throws
 * a NullPointerException naming that id's resource; otherwise it builds the binding in one
 * constructor call. The root must be a FrameLayout, and rootView and rootLayoutDup both end up
 * referring to that same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

/**
 * Holds one reference per required view. Every field is final and set once by the constructor, so
 * a binding never changes which views it points to.
 */
public final class LayoutRoChaptersBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot and getRootLayout both return it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookmarkText;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final TextView btnPageNext;

  @NonNull
  public final TextView btnPagePre;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterLayout;

  @NonNull
  public final TextView commonBack;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final FrameLayout contentBookMark;

  @NonNull
  public final CustomCountDowView countDownDownloadTip;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView hintNoChapters;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDownloadTip;

  @NonNull
  public final LinearLayout layoutFloor;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final PickerView picker;

  @NonNull
  public final TextView rightView;

  /**
   * Same object as rootView: bind casts the root a second time and passes it here, so changes made
   * through either field affect one view.
   */
  @NonNull
  public final FrameLayout rootLayoutDup;

  @NonNull
  public final SpaceView svDownloadTip;

  @NonNull
  public final TextView textJump;

  @NonNull
  public final FrameLayout topFrameLayout;

  @NonNull
  public final TextView tvDownloadTip;

  /**
   * Stores the given views as they are, with no lookups or checks. bind is the path that ensures
   * each argument was found, so direct callers must supply non-null views themselves.
   */
  public LayoutRoChaptersBinding(@NonNull FrameLayout rootView, @NonNull TextView bookmarkText,
      @NonNull TextView btnJump, @NonNull TextView btnPageNext, @NonNull TextView btnPagePre,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterLayout,
      @NonNull TextView commonBack, @NonNull TextView contentText,
      @NonNull FrameLayout contentBookMark, @NonNull CustomCountDowView countDownDownloadTip,
      @NonNull FrameLayout frame, @NonNull TextView hintNoChapters, @NonNull RecyclerView items,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutDownloadTip,
      @NonNull LinearLayout layoutFloor, @NonNull LinearLayout layoutTab,
      @NonNull PickerView picker, @NonNull TextView rightView,
      @NonNull FrameLayout rootLayoutDup, @NonNull SpaceView svDownloadTip,
      @NonNull TextView textJump, @NonNull FrameLayout topFrameLayout,
      @NonNull TextView tvDownloadTip) {
    this.rootView = rootView;
    this.bookmarkText = bookmarkText;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterLayout = changeChapterLayout;
    this.commonBack = commonBack;
    this.contentText = contentText;
    this.contentBookMark = contentBookMark;
    this.countDownDownloadTip = countDownDownloadTip;
    this.frame = frame;
    this.hintNoChapters = hintNoChapters;
    this.items = items;
    this.layoutContent = layoutContent;
    this.layoutDownloadTip = layoutDownloadTip;
    this.layoutFloor = layoutFloor;
    this.layoutTab = layoutTab;
    this.picker = picker;
    this.rightView = rightView;
    this.rootLayoutDup = rootLayoutDup;
    this.svDownloadTip = svDownloadTip;
    this.textJump = textJump;
    this.topFrameLayout = topFrameLayout;
    this.tvDownloadTip = tvDownloadTip;
  }

  /**
   * Returns the root typed as FrameLayout so callers need no cast. getRoot returns the same object
   * as a plain View for the ViewBinding interface.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutRoChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. attachToRoot false keeps the
    // returned view as the inflated root itself rather than parent, and attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_ro_chapters, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, provided it is a FrameLayout and contains every id
   * looked up below.
   */
  @NonNull
  public static LayoutRoChaptersBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if btn_jump is missing, bookmark_1 was already found and the error reports
    // btn_jump's resource name.
    int id;
    // The labeled block exits early on the first lookup that returns null. Reaching the return at
    // its end means every required view exists, and that return skips the throw below.
    missingId: {
      id = R.id.bookmark_1;
      // findChildViewById searches beneath rootView and returns null when no view with this id
      // exists there. The generic result is assigned straight to TextView, so a view of another
      // class under this id fails with ClassCastException at this assignment.
      TextView bookmarkText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkText == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      TextView btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.btn_page_next;
      TextView btnPageNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPageNext == null) {
        break missingId;
      }

      id = R.id.btn_page_pre;
      TextView btnPagePre = ViewBindings.findChildViewById(rootView, id);
      if (btnPagePre == null) {
        break missingId;
      }

      id = R.id.change_chapter_hint;
      FrameLayout changeChapterHint = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterHint == null) {
        break missingId;
      }

      id = R.id.change_chapter_rl;
      RelativeLayout changeChapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterLayout == null) {
        break missingId;
      }

      id = R.id.common_back;
      TextView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.content_1;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content_book_mark;
      FrameLayout contentBookMark = ViewBindings.findChildViewById(rootView, id);
      if (contentBookMark == null) {
        break missingId;
      }

      id = R.id.count_down_view_download_tip;
      CustomCountDowView countDownDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (countDownDownloadTip == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.hint_no_chapters;
      TextView hintNoChapters = ViewBindings.findChildViewById(rootView, id);
      if (hintNoChapters == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_download_tip;
      LinearLayout layoutDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadTip == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      LinearLayout layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.layout_tab_1;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.right_view2;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly. This throws ClassCastException if
      // the root is not a FrameLayout, even before the later lookups have run.
      FrameLayout rootLayoutDup = (FrameLayout) rootView;

      id = R.id.sv_download_tip;
      SpaceView svDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (svDownloadTip == null) {
        break missingId;
      }

      id = R.id.text_jump;
      TextView textJump = ViewBindings.findChildViewById(rootView, id);
      if (textJump == null) {
        break missingId;
      }

      id = R.id.top_frameLayout;
      FrameLayout topFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFrameLayout == null) {
        break missingId;
      }

      id = R.id.tv_download_tip;
      TextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      // All lookups succeeded. The root is cast once more for the rootView parameter, so rootView
      // and rootLayoutDup receive the same object.
      return new LayoutRoChaptersBinding((FrameLayout) rootView, bookmarkText, btnJump, btnPageNext,
          btnPagePre, changeChapterHint, changeChapterLayout, commonBack, contentText,
          contentBookMark, countDownDownloadTip, frame, hintNoChapters, items, layoutContent,
          layoutDownloadTip, layoutFloor, layoutTab, picker, rightView, rootLayoutDup,
          svDownloadTip, textJump, topFrameLayout, tvDownloadTip);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a binding
    // whose fields are all non-null or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
