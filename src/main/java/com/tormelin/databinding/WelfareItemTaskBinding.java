/*
 * Holds typed references to every view with an ID in the welfare_item_task layout, so callers do
 * not have to look each one up again. A caller either inflates the layout through inflate, which
 * hands the new root to bind, or passes an existing root straight to bind. bind looks up the
 * eighteen IDs in a fixed order and stops at the first absent one, throwing with that ID's
 * resource name. An instance is built only when all eighteen are found, and its fields never
 * change afterwards.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class WelfareItemTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space actBottom;

  @NonNull
  public final Space actTop;

  @NonNull
  public final ConstraintLayout action;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final Space actionSpace;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView bg;

  /**
   * A ViewStub stays a light placeholder until inflate is called on it, and then it removes itself
   * from the hierarchy. After that, this field no longer points at the panel on screen, so the
   * view returned by inflate must be kept instead; the same holds for the other two panel stubs.
   */
  @NonNull
  public final ViewStub bookTaskPanel;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ViewStub dailyTaskPanel;

  @NonNull
  public final ViewStub gameTaskPanel;

  @NonNull
  public final ImageView iconDone;

  @NonNull
  public final ImageView iconTask;

  @NonNull
  public final FrameLayout panelTaskInfo;

  @NonNull
  public final RecyclerView reward;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final SpaceView titleSpace;

  /**
   * Stores the views as given, with no checks. Only bind guarantees that each one is non-null.
   */
  public WelfareItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Space actBottom,
      @NonNull Space actTop, @NonNull ConstraintLayout action, @NonNull ImageView actionIcon,
      @NonNull Space actionSpace, @NonNull TextView actionText, @NonNull ImageView bg,
      @NonNull ViewStub bookTaskPanel, @NonNull CustomCountDowView countDown,
      @NonNull ViewStub dailyTaskPanel, @NonNull ViewStub gameTaskPanel,
      @NonNull ImageView iconDone, @NonNull ImageView iconTask, @NonNull FrameLayout panelTaskInfo,
      @NonNull RecyclerView reward, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull SpaceView titleSpace) {
    this.rootView = rootView;
    this.actBottom = actBottom;
    this.actTop = actTop;
    this.action = action;
    this.actionIcon = actionIcon;
    this.actionSpace = actionSpace;
    this.actionText = actionText;
    this.bg = bg;
    this.bookTaskPanel = bookTaskPanel;
    this.countDown = countDown;
    this.dailyTaskPanel = dailyTaskPanel;
    this.gameTaskPanel = gameTaskPanel;
    this.iconDone = iconDone;
    this.iconTask = iconTask;
    this.panelTaskInfo = panelTaskInfo;
    this.reward = reward;
    this.subTitle = subTitle;
    this.title = title;
    this.titleSpace = titleSpace;
  }

  /**
   * Returns the same root as getRoot, but typed as ConstraintLayout so callers can use its layout
   * API without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no LayoutParams until it is
   * later added to a container.
   */
  @NonNull
  public static WelfareItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout_ attributes become LayoutParams suited to it.
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.welfare_item_task, parent, false);
    // Attaching is done here by hand; when attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the fresh root at once, so a layout that lacks any required ID
    // fails here rather than later.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of welfare_item_task, or a view with the same IDs beneath it.
   * findChildViewById searches below rootView for each ID.
   */
  @NonNull
  public static WelfareItemTaskBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each lookup that returns null breaks out of this labeled block, which skips the return and
    // falls through to the throw. Example: if act_bottom and act_top are found but action is not,
    // id equals R.id.action at the break, and the message ends in that name.
    missingId: {
      id = R.id.act_bottom;
      Space actBottom = ViewBindings.findChildViewById(rootView, id);
      if (actBottom == null) {
        break missingId;
      }

      id = R.id.act_top;
      Space actTop = ViewBindings.findChildViewById(rootView, id);
      if (actTop == null) {
        break missingId;
      }

      id = R.id.action;
      ConstraintLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_space;
      Space actionSpace = ViewBindings.findChildViewById(rootView, id);
      if (actionSpace == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_task_panel;
      ViewStub bookTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (bookTaskPanel == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.daily_task_panel;
      ViewStub dailyTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskPanel == null) {
        break missingId;
      }

      id = R.id.game_task_panel;
      ViewStub gameTaskPanel = ViewBindings.findChildViewById(rootView, id);
      if (gameTaskPanel == null) {
        break missingId;
      }

      id = R.id.icon_done;
      ImageView iconDone = ViewBindings.findChildViewById(rootView, id);
      if (iconDone == null) {
        break missingId;
      }

      id = R.id.icon_task;
      ImageView iconTask = ViewBindings.findChildViewById(rootView, id);
      if (iconTask == null) {
        break missingId;
      }

      id = R.id.panel_task_info;
      FrameLayout panelTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelTaskInfo == null) {
        break missingId;
      }

      id = R.id.reward;
      RecyclerView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_space;
      SpaceView titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new WelfareItemTaskBinding((ConstraintLayout) rootView, actBottom, actTop, action,
          actionIcon, actionSpace, actionText, bg, bookTaskPanel, countDown, dailyTaskPanel,
          gameTaskPanel, iconDone, iconTask, panelTaskInfo, reward, subTitle, title, titleSpace);
    }
    // getResourceName returns the package:type/entry form, ending for example in id/action, which
    // makes the failing view clear in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
