/*
 * Inflates the layout_read_ui resource, or wraps an existing tree, and exposes twenty-nine of its
 * descendant views plus the LinearLayout root as final fields. Both inflate overloads delegate to
 * bind, which looks up each id in the order the fields are declared. It aborts at the first absent
 * view with a NullPointerException naming that view. Several fields are typed as plain View, so
 * bind checks only that they are present. The others must match their declared class, including
 * the two Guidelines and the NavigationBar.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LayoutReadUiBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout. getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ImageView chapterNameCheckbox;

  /**
   * Declared as View, so bind accepts any widget class under this id; only its presence is
   * required.
   */
  @NonNull
  public final View chapterNameControl;

  @NonNull
  public final View chapterNameLine;

  @NonNull
  public final TextView chapterNameTitle;

  /**
   * Although a Guideline is a ConstraintLayout helper, it must still exist in the tree under this
   * id and be a Guideline, or bind fails.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final View mainTopView;

  /**
   * Typed as NavigationBar, so the view under this id must be that class or a subclass. Otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView readDetail;

  @NonNull
  public final ImageView readDetailCheckbox;

  @NonNull
  public final View readDetailControl;

  @NonNull
  public final View readDetailLine;

  @NonNull
  public final TextView readDetailSubTitle;

  @NonNull
  public final TextView readDetailTitle;

  @NonNull
  public final View readGestureControl;

  @NonNull
  public final TextView readGestureTitle;

  @NonNull
  public final View readRightSideControl;

  @NonNull
  public final TextView readRightSideTitle;

  @NonNull
  public final ImageView readUiPhone;

  @NonNull
  public final ImageView rightGestureCheckbox;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final ImageView rightSide;

  @NonNull
  public final ImageView rightSideCheckbox;

  @NonNull
  public final View rightSideLine;

  @NonNull
  public final ImageView screenCheckbox;

  @NonNull
  public final View screenControl;

  @NonNull
  public final View screenLine;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final ImageView stateBar;

  /**
   * Takes the root first, then the children in the same order bind looks them up. Swapping two
   * arguments of the same type would still compile and silently mix up the fields.
   */
  public LayoutReadUiBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterName,
      @NonNull ImageView chapterNameCheckbox, @NonNull View chapterNameControl,
      @NonNull View chapterNameLine, @NonNull TextView chapterNameTitle,
      @NonNull Guideline leftLine, @NonNull View mainTopView, @NonNull NavigationBar navigationBar,
      @NonNull ImageView readDetail, @NonNull ImageView readDetailCheckbox,
      @NonNull View readDetailControl, @NonNull View readDetailLine,
      @NonNull TextView readDetailSubTitle, @NonNull TextView readDetailTitle,
      @NonNull View readGestureControl, @NonNull TextView readGestureTitle,
      @NonNull View readRightSideControl, @NonNull TextView readRightSideTitle,
      @NonNull ImageView readUiPhone, @NonNull ImageView rightGestureCheckbox,
      @NonNull Guideline rightLine, @NonNull ImageView rightSide,
      @NonNull ImageView rightSideCheckbox, @NonNull View rightSideLine,
      @NonNull ImageView screenCheckbox,
      @NonNull View screenControl, @NonNull View screenLine, @NonNull TextView screenTitle,
      @NonNull ImageView stateBar) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.chapterNameCheckbox = chapterNameCheckbox;
    this.chapterNameControl = chapterNameControl;
    this.chapterNameLine = chapterNameLine;
    this.chapterNameTitle = chapterNameTitle;
    this.leftLine = leftLine;
    this.mainTopView = mainTopView;
    this.navigationBar = navigationBar;
    this.readDetail = readDetail;
    this.readDetailCheckbox = readDetailCheckbox;
    this.readDetailControl = readDetailControl;
    this.readDetailLine = readDetailLine;
    this.readDetailSubTitle = readDetailSubTitle;
    this.readDetailTitle = readDetailTitle;
    this.readGestureControl = readGestureControl;
    this.readGestureTitle = readGestureTitle;
    this.readRightSideControl = readRightSideControl;
    this.readRightSideTitle = readRightSideTitle;
    this.readUiPhone = readUiPhone;
    this.rightGestureCheckbox = rightGestureCheckbox;
    this.rightLine = rightLine;
    this.rightSide = rightSide;
    this.rightSideCheckbox = rightSideCheckbox;
    this.rightSideLine = rightSideLine;
    this.screenCheckbox = screenCheckbox;
    this.screenControl = screenControl;
    this.screenLine = screenLine;
    this.screenTitle = screenTitle;
    this.stateBar = stateBar;
  }

  /**
   * Returns the LinearLayout root, which is the view added to the parent when attachToParent is
   * true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself rather than the parent.
    // Any attachment happens through addView, where a true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_read_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also accepts a view inflated elsewhere, as long as the tree contains all twenty-nine
    // ids with matching types.
    return bind(root);
  }

  @NonNull
  public static LayoutReadUiBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view for the
    // message.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor. The only way past the
    // end of the block is the failure path.
    missingId: {
      // The first of twenty-nine lookups. This order decides which id is reported when several are
      // missing: for example, with chapter_name and state_bar both absent, chapter_name is named.
      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapter_name_checkbox;
      ImageView chapterNameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameCheckbox == null) {
        break missingId;
      }

      id = R.id.chapter_name_control;
      // A View-typed lookup: the result is not narrowed to another class, so only a null result
      // can fail here.
      View chapterNameControl = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameControl == null) {
        break missingId;
      }

      id = R.id.chapter_name_line;
      View chapterNameLine = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameLine == null) {
        break missingId;
      }

      id = R.id.chapter_name_title;
      TextView chapterNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameTitle == null) {
        break missingId;
      }

      id = R.id.left_line;
      // The generic result is cast to Guideline at this assignment. A different view type under
      // left_line throws ClassCastException, which escapes bind instead of the missing-id error.
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.main_top_view;
      View mainTopView = ViewBindings.findChildViewById(rootView, id);
      if (mainTopView == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike the rest, so the layout must declare it with
      // exactly this spelling.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.read_detail;
      ImageView readDetail = ViewBindings.findChildViewById(rootView, id);
      if (readDetail == null) {
        break missingId;
      }

      id = R.id.read_detail_checkbox;
      ImageView readDetailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (readDetailCheckbox == null) {
        break missingId;
      }

      id = R.id.read_detail_control;
      View readDetailControl = ViewBindings.findChildViewById(rootView, id);
      if (readDetailControl == null) {
        break missingId;
      }

      id = R.id.read_detail_line;
      View readDetailLine = ViewBindings.findChildViewById(rootView, id);
      if (readDetailLine == null) {
        break missingId;
      }

      id = R.id.read_detail_sub_title;
      TextView readDetailSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (readDetailSubTitle == null) {
        break missingId;
      }

      id = R.id.read_detail_title;
      TextView readDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (readDetailTitle == null) {
        break missingId;
      }

      id = R.id.read_gesture_control;
      View readGestureControl = ViewBindings.findChildViewById(rootView, id);
      if (readGestureControl == null) {
        break missingId;
      }

      id = R.id.read_gesture_title;
      TextView readGestureTitle = ViewBindings.findChildViewById(rootView, id);
      if (readGestureTitle == null) {
        break missingId;
      }

      id = R.id.read_right_side_control;
      View readRightSideControl = ViewBindings.findChildViewById(rootView, id);
      if (readRightSideControl == null) {
        break missingId;
      }

      id = R.id.read_right_side_title;
      TextView readRightSideTitle = ViewBindings.findChildViewById(rootView, id);
      if (readRightSideTitle == null) {
        break missingId;
      }

      id = R.id.read_ui_phone;
      ImageView readUiPhone = ViewBindings.findChildViewById(rootView, id);
      if (readUiPhone == null) {
        break missingId;
      }

      id = R.id.right_gesture_checkbox;
      ImageView rightGestureCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rightGestureCheckbox == null) {
        break missingId;
      }

      id = R.id.right_line;
      // Same rule as leftLine: the view must exist and be a Guideline.
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.right_side;
      ImageView rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      id = R.id.right_side_checkbox;
      ImageView rightSideCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rightSideCheckbox == null) {
        break missingId;
      }

      id = R.id.right_side_line;
      View rightSideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightSideLine == null) {
        break missingId;
      }

      id = R.id.screen_checkbox;
      ImageView screenCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (screenCheckbox == null) {
        break missingId;
      }

      id = R.id.screen_control;
      View screenControl = ViewBindings.findChildViewById(rootView, id);
      if (screenControl == null) {
        break missingId;
      }

      id = R.id.screen_line;
      View screenLine = ViewBindings.findChildViewById(rootView, id);
      if (screenLine == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.state_bar;
      ImageView stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new LayoutReadUiBinding((LinearLayout) rootView, chapterName, chapterNameCheckbox,
          chapterNameControl, chapterNameLine, chapterNameTitle, leftLine, mainTopView,
          navigationBar, readDetail, readDetailCheckbox, readDetailControl, readDetailLine,
          readDetailSubTitle, readDetailTitle, readGestureControl, readGestureTitle,
          readRightSideControl, readRightSideTitle, readUiPhone, rightGestureCheckbox, rightLine,
          rightSide, rightSideCheckbox, rightSideLine, screenCheckbox, screenControl,
          screenLine, screenTitle, stateBar);
    }
    // getResourceName maps the int id back to its package:type/entry name, so the message ends in
    // a name such as id/screen_title rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises this exception rather than returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
