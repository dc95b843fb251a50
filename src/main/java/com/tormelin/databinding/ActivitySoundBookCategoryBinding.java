/*
 * Wraps the sound book category layout in an object of typed view references, covering the page
 * buttons, chapter list, picker, title views and a page navigation view. inflate builds the tree
 * from R.layout.activity_sound_book_category and always passes the root to bind. bind checks
 * thirteen children in a fixed order and stops at the first missing one, reporting its resource
 * name. The root FrameLayout is stored twice, in rootLayout and in rootView, and getRoot returns
 * rootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.PageNavigateView;

public final class ActivitySoundBookCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final Button btnPageNext;

  @NonNull
  public final Button btnPagePrevious;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRelative;

  @NonNull
  public final ListView chapterList;

  @NonNull
  public final TextView jiuTitle;

  @NonNull
  public final PageNavigateView layoutFloor;

  @NonNull
  public final LinearLayout mainGroup;

  @NonNull
  public final FrameLayout newTitle;

  @NonNull
  public final PickerView picker;

  /**
   * Holds the same FrameLayout object as rootLayout, because bind passes the cast root into both
   * parameters.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textJump;

  /**
   * Assigns all fourteen references without checks. Callers using the constructor directly must
   * pass the root twice, as bind does, to keep rootLayout and rootView equal.
   */
  public ActivitySoundBookCategoryBinding(@NonNull FrameLayout rootLayout,
      @NonNull Button btnJump, @NonNull Button btnPageNext, @NonNull Button btnPagePrevious,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRelative,
      @NonNull ListView chapterList, @NonNull TextView jiuTitle,
      @NonNull PageNavigateView layoutFloor, @NonNull LinearLayout mainGroup,
      @NonNull FrameLayout newTitle, @NonNull PickerView picker, @NonNull FrameLayout rootView,
      @NonNull TextView textJump) {
    this.rootLayout = rootLayout;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePrevious = btnPagePrevious;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRelative = changeChapterRelative;
    this.chapterList = chapterList;
    this.jiuTitle = jiuTitle;
    this.layoutFloor = layoutFloor;
    this.mainGroup = mainGroup;
    this.newTitle = newTitle;
    this.picker = picker;
    this.rootView = rootView;
    this.textJump = textJump;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySoundBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater, so that bind always receives
    // the layout root and not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sound_book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundBookCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports when several are missing.
      // btn_jump is checked first.
      id = R.id.btn_jump;
      Button btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.btn_page_next;
      Button btnPageNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPageNext == null) {
        break missingId;
      }

      // Some ids differ from their field names here, for example btn_page_pre maps to
      // btnPagePrevious and change_chapter_rl maps to changeChapterRelative. Match by id, not by
      // field, when editing the layout.
      id = R.id.btn_page_pre;
      Button btnPagePrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPagePrevious == null) {
        break missingId;
      }

      id = R.id.change_chapter_hint;
      FrameLayout changeChapterHint = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterHint == null) {
        break missingId;
      }

      id = R.id.change_chapter_rl;
      RelativeLayout changeChapterRelative = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterRelative == null) {
        break missingId;
      }

      id = R.id.chapterList;
      ListView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.jiu_title;
      TextView jiuTitle = ViewBindings.findChildViewById(rootView, id);
      if (jiuTitle == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      PageNavigateView layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.main_group;
      LinearLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.new_title;
      FrameLayout newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The cast runs before the text_jump lookup. A root that is not a FrameLayout therefore
      // throws a ClassCastException even when text_jump is also absent, instead of the
      // missing-view error.
      FrameLayout rootView0 = (FrameLayout) rootView;

      id = R.id.text_jump;
      TextView textJump = ViewBindings.findChildViewById(rootView, id);
      if (textJump == null) {
        break missingId;
      }

      // The root is cast again for rootLayout, while rootView0 fills rootView, so both fields hold
      // one object.
      return new ActivitySoundBookCategoryBinding((FrameLayout) rootView, btnJump, btnPageNext,
          btnPagePrevious, changeChapterHint, changeChapterRelative, chapterList, jiuTitle,
          layoutFloor, mainGroup, newTitle, picker, rootView0, textJump);
    }
    // id holds whichever lookup broke out, and its resource name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
