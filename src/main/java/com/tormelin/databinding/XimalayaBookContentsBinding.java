/*
 * Gives typed access to the ten child views of one FrameLayout-rooted layout. Among them are
 * buttons, a ListView, a TextView and three view classes defined elsewhere in the app. Both
 * inflate methods inflate that layout and end in bind, which can also be called alone on a root
 * inflated elsewhere. bind checks each child in a fixed order and builds the instance only when
 * all ten exist. Because the fields are final, an instance always refers to the one tree it was
 * bound from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.PageNavigateView;

public final class XimalayaBookContentsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final Button btnPageNext;

  @NonNull
  public final Button btnPagePre;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRl;

  @NonNull
  public final ListView chapterList;

  /**
   * PageNavigateView, NavigationBar and PickerView are app classes. bind only checks that views of
   * these types exist under their ids; it does not configure them.
   */
  @NonNull
  public final PageNavigateView layoutFloor;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final PickerView picker;

  @NonNull
  public final TextView textJump;

  /**
   * Keeps the references as passed, without null checks. bind supplies them in parameter order
   * after all lookups have succeeded.
   */
  public XimalayaBookContentsBinding(@NonNull FrameLayout rootView, @NonNull Button btnJump,
      @NonNull Button btnPageNext, @NonNull Button btnPagePre,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRl,
      @NonNull ListView chapterList, @NonNull PageNavigateView layoutFloor,
      @NonNull NavigationBar navigationBar, @NonNull PickerView picker,
      @NonNull TextView textJump) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRl = changeChapterRl;
    this.chapterList = chapterList;
    this.layoutFloor = layoutFloor;
    this.navigationBar = navigationBar;
    this.picker = picker;
    this.textJump = textJump;
  }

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
   * With no parent, the root stays unattached and gets no LayoutParams from the layout XML until
   * the caller adds it to a container.
   */
  @NonNull
  public static XimalayaBookContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XimalayaBookContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching happens below in addView. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.ximalaya_book_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XimalayaBookContentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before each lookup, so after a break it still names the child that was not
    // found.
    missingId: {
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

      id = R.id.btn_page_pre;
      Button btnPagePre = ViewBindings.findChildViewById(rootView, id);
      if (btnPagePre == null) {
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

      id = R.id.chapterList;
      ListView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      PageNavigateView layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // findChildViewById returns an unchecked generic type. If the layout declares another view
      // class under picker, the assignment throws ClassCastException instead of reaching the
      // missing-id path.
      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text_jump;
      TextView textJump = ViewBindings.findChildViewById(rootView, id);
      if (textJump == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all ten children were found.
      return new XimalayaBookContentsBinding((FrameLayout) rootView, btnJump, btnPageNext,
          btnPagePre, changeChapterHint, changeChapterRl, chapterList, layoutFloor, navigationBar,
          picker, textJump);
    }
    // If btn_page_pre is the first absent id, the message ends in its full resource name,
    // including the package and id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
