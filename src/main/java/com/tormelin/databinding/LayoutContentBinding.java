/*
 * Binds the large content layout, rooted in a FrameLayout, to 35 typed final fields: text views,
 * sub-layouts, a list, a picker and several custom widgets. inflate builds the hierarchy from
 * layout_content and hands the root to bind. bind looks up 33 child IDs one by one in a fixed
 * order and throws on the first that is missing. Of the remaining two fields, rootView and
 * rootFrame, both are filled with the root itself. The constructor only stores references, so bind
 * is the one place where every field is proved present and non-null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutContentBinding implements ViewBinding {
  /**
   * The FrameLayout the layout was inflated into. getRoot, getRootLayout and rootFrame all refer
   * to this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final TextView bookmark1;

  @NonNull
  public final TextView bookmark2;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final TextView btnPageNext;

  @NonNull
  public final TextView btnPagePre;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRl;

  @NonNull
  public final TextView commonBack;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  /**
   * Typed as the app's CustomCountDowView, so bind throws ClassCastException if the view under
   * this ID has another class.
   */
  @NonNull
  public final CustomCountDowView countDownViewDownloadTip;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView giftDoublePay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDownloadTip;

  @NonNull
  public final LinearLayout layoutFloor;

  @NonNull
  public final LinearLayout layoutGiftPay;

  @NonNull
  public final LinearLayout layoutHas;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final LinearLayout layoutTab1;

  @NonNull
  public final LinearLayout layoutTab2;

  @NonNull
  public final ListView listView;

  /**
   * Typed as the app's PickerView. As with the other custom widgets, the class must match the one
   * in the layout, or the assignment in bind fails.
   */
  @NonNull
  public final PickerView picker;

  @NonNull
  public final TextView rightView;

  @NonNull
  public final TextView rightView2;

  /**
   * Not found by ID: bind sets this to the root cast to FrameLayout, so it is identical to
   * rootView.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final SpaceView svDownloadTip;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textJump;

  @NonNull
  public final FrameLayout topFrameLayout;

  @NonNull
  public final TextView tvDownloadTip;

  /**
   * The parameters follow the field order: rootView first, then the rest alphabetically by field
   * name. Long runs share one type (TextView, LinearLayout, FrameLayout), so two swapped arguments
   * of the same type still compile. Any direct caller must keep this exact order.
   */
  public LayoutContentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar bar,
      @NonNull TextView bookmark1, @NonNull TextView bookmark2, @NonNull TextView btnJump,
      @NonNull TextView btnPageNext, @NonNull TextView btnPagePre, @NonNull TextView caption,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRl,
      @NonNull TextView commonBack, @NonNull TextView content1, @NonNull TextView content2,
      @NonNull CustomCountDowView countDownViewDownloadTip, @NonNull FrameLayout frame,
      @NonNull TextView giftDoublePay, @NonNull ImageView image,
      @NonNull FrameLayout layoutContent, @NonNull LinearLayout layoutDownloadTip,
      @NonNull LinearLayout layoutFloor, @NonNull LinearLayout layoutGiftPay,
      @NonNull LinearLayout layoutHas, @NonNull LinearLayout layoutNone,
      @NonNull LinearLayout layoutTab1, @NonNull LinearLayout layoutTab2,
      @NonNull ListView listView, @NonNull PickerView picker, @NonNull TextView rightView,
      @NonNull TextView rightView2, @NonNull FrameLayout rootFrame,
      @NonNull SpaceView svDownloadTip, @NonNull TextView text, @NonNull TextView textJump,
      @NonNull FrameLayout topFrameLayout, @NonNull TextView tvDownloadTip) {
    this.rootView = rootView;
    this.bar = bar;
    this.bookmark1 = bookmark1;
    this.bookmark2 = bookmark2;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.caption = caption;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRl = changeChapterRl;
    this.commonBack = commonBack;
    this.content1 = content1;
    this.content2 = content2;
    this.countDownViewDownloadTip = countDownViewDownloadTip;
    this.frame = frame;
    this.giftDoublePay = giftDoublePay;
    this.image = image;
    this.layoutContent = layoutContent;
    this.layoutDownloadTip = layoutDownloadTip;
    this.layoutFloor = layoutFloor;
    this.layoutGiftPay = layoutGiftPay;
    this.layoutHas = layoutHas;
    this.layoutNone = layoutNone;
    this.layoutTab1 = layoutTab1;
    this.layoutTab2 = layoutTab2;
    this.listView = listView;
    this.picker = picker;
    this.rightView = rightView;
    this.rightView2 = rightView2;
    this.rootFrame = rootFrame;
    this.svDownloadTip = svDownloadTip;
    this.text = text;
    this.textJump = textJump;
    this.topFrameLayout = topFrameLayout;
    this.tvDownloadTip = tvDownloadTip;
  }

  /**
   * Same object as getRoot, typed as FrameLayout so callers need no cast.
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

  @NonNull
  public static LayoutContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path. id is assigned just
    // before every search, so it always names the lookup that failed.
    missingId: {
      id = R.id.bar;
      // findChildViewById searches only below the root and returns null on no match. A match of
      // the wrong class throws ClassCastException at the assignment, not the missing-ID exception.
      ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bookmark_1;
      TextView bookmark1 = ViewBindings.findChildViewById(rootView, id);
      if (bookmark1 == null) {
        break missingId;
      }

      id = R.id.bookmark_2;
      TextView bookmark2 = ViewBindings.findChildViewById(rootView, id);
      if (bookmark2 == null) {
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

      // R.id.caption is also bound by LayoutCommentCaptionBinding. Here it is searched only under
      // this root, so that binding does not affect which view is returned.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.change_chapter_hint;
      FrameLayout changeChapterHint = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterHint == null) {
        break missingId;
      }

      id = R.id.change_chapter_rl;
      RelativeLayout changeChapterRl = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterRl == null) {
        break missingId;
      }

      id = R.id.common_back;
      TextView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.count_down_view_download_tip;
      CustomCountDowView countDownViewDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (countDownViewDownloadTip == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gift_double_pay;
      TextView giftDoublePay = ViewBindings.findChildViewById(rootView, id);
      if (giftDoublePay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_download_tip;
      LinearLayout layoutDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadTip == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      // Example: if layout_floor is absent, the 18 lookups before it succeed, the break leaves id
      // at R.id.layout_floor, and the message names it. layout_gift_pay and the IDs after it are
      // never searched, even if they are also missing.
      LinearLayout layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.layout_gift_pay;
      LinearLayout layoutGiftPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftPay == null) {
        break missingId;
      }

      id = R.id.layout_has;
      LinearLayout layoutHas = ViewBindings.findChildViewById(rootView, id);
      if (layoutHas == null) {
        break missingId;
      }

      id = R.id.layout_none;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.layout_tab_1;
      LinearLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.layout_tab_2;
      LinearLayout layoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.right_view2;
      TextView rightView2 = ViewBindings.findChildViewById(rootView, id);
      if (rightView2 == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById never matches the root itself. The
      // cast runs only after 28 lookups have succeeded, so a root of another class throws
      // ClassCastException here rather than sooner.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.sv_download_tip;
      SpaceView svDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (svDownloadTip == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      // rootView is cast a second time for the first argument. That gives the same object as
      // rootFrame, so the two fields always match.
      return new LayoutContentBinding((FrameLayout) rootView, bar, bookmark1, bookmark2, btnJump,
          btnPageNext, btnPagePre, caption, changeChapterHint, changeChapterRl, commonBack,
          content1, content2, countDownViewDownloadTip, frame, giftDoublePay, image, layoutContent,
          layoutDownloadTip, layoutFloor, layoutGiftPay, layoutHas, layoutNone, layoutTab1,
          layoutTab2, listView, picker, rightView, rightView2, rootFrame, svDownloadTip, text,
          textJump, topFrameLayout, tvDownloadTip);
    }
    // The message has the form "Missing required view with ID: " followed by the full resource
    // name of id, for example <package>:id/layout_floor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below. So attachToParent true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
