/*
 * Binds the page_item_newer_task layout, a FrameLayout root whose descendants include day title,
 * label and subtitle text, a task title, a grid of task items, an action label, an end tip, a
 * task-state label, a type image and two LinearLayout panels. Each inflate overload creates the
 * tree and delegates to bind. bind resolves all eleven required children in a fixed order and
 * stops at the first missing one with a NullPointerException naming it. The binding exposes every
 * child as a final non-null field, so callers update the item through these fields without further
 * lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class PageItemNewerTaskBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final LinearLayout bgDayTaskItem;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView daySubTitle;

  /**
   * Holds the ExpandableHeightGridView found under day_task_items; the binding only stores the
   * reference and sets nothing on it.
   */
  @NonNull
  public final ExpandableHeightGridView dayTaskItems;

  @NonNull
  public final TextView dayTaskTitle;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final TextView endTip;

  @NonNull
  public final LinearLayout panelTask;

  @NonNull
  public final ImageView showTypeImg;

  /**
   * Bound from the id txt_task_state, so the field name does not match the resource id; search for
   * txt_task_state, not the field name, to find the view it refers to.
   */
  @NonNull
  public final TextView taskState;

  /**
   * Argument order must match the order used in the return statement of bind. Several parameters
   * share the TextView type, so a swapped pair would still compile.
   */
  public PageItemNewerTaskBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull LinearLayout bgDayTaskItem, @NonNull TextView dayLabel,
      @NonNull TextView daySubTitle, @NonNull ExpandableHeightGridView dayTaskItems,
      @NonNull TextView dayTaskTitle, @NonNull TextView dayTitle, @NonNull TextView endTip,
      @NonNull LinearLayout panelTask, @NonNull ImageView showTypeImg,
      @NonNull TextView taskState) {
    this.rootView = rootView;
    this.action = action;
    this.bgDayTaskItem = bgDayTaskItem;
    this.dayLabel = dayLabel;
    this.daySubTitle = daySubTitle;
    this.dayTaskItems = dayTaskItems;
    this.dayTaskTitle = dayTaskTitle;
    this.dayTitle = dayTitle;
    this.endTip = endTip;
    this.panelTask = panelTask;
    this.showTypeImg = showTypeImg;
    this.taskState = taskState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PageItemNewerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemNewerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches only when asked; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.page_item_newer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. If day_title and end_tip were both absent, the block
    // breaks at day_title, so only that name appears in the exception.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg_day_task_item;
      LinearLayout bgDayTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (bgDayTaskItem == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.day_sub_title;
      TextView daySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (daySubTitle == null) {
        break missingId;
      }

      id = R.id.day_task_items;
      ExpandableHeightGridView dayTaskItems = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskItems == null) {
        break missingId;
      }

      id = R.id.day_task_title;
      TextView dayTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTaskTitle == null) {
        break missingId;
      }

      id = R.id.day_title;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.end_tip;
      TextView endTip = ViewBindings.findChildViewById(rootView, id);
      if (endTip == null) {
        break missingId;
      }

      id = R.id.panel_task;
      LinearLayout panelTask = ViewBindings.findChildViewById(rootView, id);
      if (panelTask == null) {
        break missingId;
      }

      id = R.id.show_type_img;
      ImageView showTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (showTypeImg == null) {
        break missingId;
      }

      id = R.id.txt_task_state;
      TextView taskState = ViewBindings.findChildViewById(rootView, id);
      if (taskState == null) {
        break missingId;
      }

      return new PageItemNewerTaskBinding((FrameLayout) rootView, action, bgDayTaskItem, dayLabel,
          daySubTitle, dayTaskItems, dayTaskTitle, dayTitle, endTip, panelTask, showTypeImg,
          taskState);
    }
    // Converts the stored id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
