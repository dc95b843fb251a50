/*
 * Binds a comment row whose root is a LinearLayout and exposes fourteen child views. These include
 * the avatar, name, level and score widgets, the content and chapter text, the action and dislike
 * icons with their counters, an image list, a spacer and a stub for a nested panel. Rows come from
 * inflate, which builds the tree and passes it to bind, or from calling bind on a view inflated
 * elsewhere. bind resolves each child by ID in a fixed order and either returns a fully populated
 * binding or throws a NullPointerException naming the first ID it could not find, so callers never
 * see a partially filled binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.willy.ratingbar.ScaleRatingBar;

public final class ListItemCommentBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, unlike the ConstraintLayout and RelativeLayout roots of the other
   * bindings here, so bind casts to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final UserHeadView avatarView;

  @NonNull
  public final TextView chapterNameText;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, Android replaces it in the hierarchy
   * with the inflated layout, so this field does not point at the panel's content.
   */
  @NonNull
  public final ViewStub childPanelStub;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView dislikeIcon;

  @NonNull
  public final Space lastSpace;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView msgCountText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ScaleRatingBar scoreBar;

  @NonNull
  public final TextView stateInfoText;

  /**
   * Only the RecyclerView is bound here; an adapter and a layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView subTitleImages;

  @NonNull
  public final TextView upCountText;

  /**
   * Parameters follow the field order. In this class bind is the caller, and it passes only views
   * it has already checked for null.
   */
  public ListItemCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon,
      @NonNull UserHeadView avatarView, @NonNull TextView chapterNameText,
      @NonNull ViewStub childPanelStub, @NonNull TextView contentText,
      @NonNull ImageView dislikeIcon, @NonNull Space lastSpace, @NonNull ImageView levelIcon,
      @NonNull TextView msgCountText, @NonNull TextView nameText, @NonNull ScaleRatingBar scoreBar,
      @NonNull TextView stateInfoText, @NonNull RecyclerView subTitleImages,
      @NonNull TextView upCountText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.avatarView = avatarView;
    this.chapterNameText = chapterNameText;
    this.childPanelStub = childPanelStub;
    this.contentText = contentText;
    this.dislikeIcon = dislikeIcon;
    this.lastSpace = lastSpace;
    this.levelIcon = levelIcon;
    this.msgCountText = msgCountText;
    this.nameText = nameText;
    this.scoreBar = scoreBar;
    this.stateInfoText = stateInfoText;
    this.subTitleImages = subTitleImages;
    this.upCountText = upCountText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): no parent and no attachment.
   */
  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done with addView so that inflate
    // returns the row root, which bind expects to be the LinearLayout.
    View root = inflater.inflate(R.layout.list_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches the descendants of rootView and breaks on null. The block runs
    // through to the return only when all fourteen views exist.
    missingId: {
      id = R.id.action;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserHeadView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterNameText = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameText == null) {
        break missingId;
      }

      id = R.id.child_panel;
      ViewStub childPanelStub = ViewBindings.findChildViewById(rootView, id);
      if (childPanelStub == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dislike;
      ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dislikeIcon == null) {
        break missingId;
      }

      id = R.id.last_space;
      Space lastSpace = ViewBindings.findChildViewById(rootView, id);
      if (lastSpace == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.msg_count;
      TextView msgCountText = ViewBindings.findChildViewById(rootView, id);
      if (msgCountText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.score;
      ScaleRatingBar scoreBar = ViewBindings.findChildViewById(rootView, id);
      if (scoreBar == null) {
        break missingId;
      }

      id = R.id.state_info;
      TextView stateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (stateInfoText == null) {
        break missingId;
      }

      id = R.id.sub_title_images;
      RecyclerView subTitleImages = ViewBindings.findChildViewById(rootView, id);
      if (subTitleImages == null) {
        break missingId;
      }

      id = R.id.up_count;
      TextView upCountText = ViewBindings.findChildViewById(rootView, id);
      if (upCountText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here; a root of another type throws
      // ClassCastException even though all children were found.
      return new ListItemCommentBinding((LinearLayout) rootView, actionIcon, avatarView,
          chapterNameText, childPanelStub, contentText, dislikeIcon, lastSpace, levelIcon,
          msgCountText, nameText, scoreBar, stateInfoText, subTitleImages, upCountText);
    }
    // Only reached by a break, and id names the first view whose lookup returned null. For
    // example, if the avatar view is absent, the message names avatar even when later views are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
