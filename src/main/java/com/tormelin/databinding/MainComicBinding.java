/*
 * Binds the views of the main_comic layout into one object of final, non-null fields, so callers
 * reach each widget without doing their own lookups. Both inflate overloads build the tree from
 * R.layout.main_comic and pass its root to bind. bind finds each required child by id in a fixed
 * order and stops at the first one that is absent. Only when every lookup succeeds does it call
 * the constructor, which just stores the references. The root view is held twice, as rootLayout
 * and as contentRoot.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.ndb.view.AdView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The static methods
 * here create instances only through bind.
 */
public final class MainComicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton lockOrientationButton;

  @NonNull
  public final ImageButton unlockOrientationButton;

  @NonNull
  public final RelativeLayout lockOrientationPanel;

  @NonNull
  public final TextView lockOrientationText;

  @NonNull
  public final TextView unlockOrientationText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView imageViewRight;

  @NonNull
  public final TextView jumpLabel;

  @NonNull
  public final TextView jumpNext;

  @NonNull
  public final TextView jumpPrevious;

  @NonNull
  public final SeekBar jumpSeekBar;

  @NonNull
  public final LinearLayout jumpBarLayout;

  @NonNull
  public final TextView leftRotate;

  @NonNull
  public final ImageButton mainComicContent;

  @NonNull
  public final LinearLayout mainComicTitleLayout;

  @NonNull
  public final TextView mainComicTopbarBack;

  @NonNull
  public final TextView mainComicTopbarTitle;

  /**
   * Holds the same object as rootLayout, because bind casts rootView itself rather than looking up
   * a child.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final TextView pageInfo;

  @NonNull
  public final TextView rightRotate;

  @NonNull
  public final LinearLayout rotateLeft;

  @NonNull
  public final LinearLayout rotateRight;

  @NonNull
  public final LinearLayout rotateLayout;

  /**
   * Stores references and checks nothing. bind calls this only after every lookup returned a view,
   * so anyone calling it directly must give the same non-null guarantee.
   */
  public MainComicBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton lockOrientationButton, @NonNull ImageButton unlockOrientationButton,
      @NonNull RelativeLayout lockOrientationPanel, @NonNull TextView lockOrientationText,
      @NonNull TextView unlockOrientationText, @NonNull ImageView imageView,
      @NonNull ImageView imageViewLeft, @NonNull ImageView imageViewRight,
      @NonNull TextView jumpLabel, @NonNull TextView jumpNext, @NonNull TextView jumpPrevious,
      @NonNull SeekBar jumpSeekBar, @NonNull LinearLayout jumpBarLayout,
      @NonNull TextView leftRotate, @NonNull ImageButton mainComicContent,
      @NonNull LinearLayout mainComicTitleLayout, @NonNull TextView mainComicTopbarBack,
      @NonNull TextView mainComicTopbarTitle, @NonNull RelativeLayout contentRoot,
      @NonNull TextView pageInfo, @NonNull TextView rightRotate, @NonNull LinearLayout rotateLeft,
      @NonNull LinearLayout rotateRight, @NonNull LinearLayout rotateLayout) {
    this.rootLayout = rootView;
    this.adView = adView;
    this.lockOrientationButton = lockOrientationButton;
    this.unlockOrientationButton = unlockOrientationButton;
    this.lockOrientationPanel = lockOrientationPanel;
    this.lockOrientationText = lockOrientationText;
    this.unlockOrientationText = unlockOrientationText;
    this.imageView = imageView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.jumpLabel = jumpLabel;
    this.jumpNext = jumpNext;
    this.jumpPrevious = jumpPrevious;
    this.jumpSeekBar = jumpSeekBar;
    this.jumpBarLayout = jumpBarLayout;
    this.leftRotate = leftRotate;
    this.mainComicContent = mainComicContent;
    this.mainComicTitleLayout = mainComicTitleLayout;
    this.mainComicTopbarBack = mainComicTopbarBack;
    this.mainComicTopbarTitle = mainComicTopbarTitle;
    this.contentRoot = contentRoot;
    this.pageInfo = pageInfo;
    this.rightRotate = rightRotate;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
    this.rotateLayout = rotateLayout;
  }

  /**
   * Returns the root as a plain View, the type the ViewBinding interface requires; getRootLayout
   * returns the same object typed as RelativeLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainComicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params from a container, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root, which is what bind needs;
    // with attachToRoot true it would return the parent instead. parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.main_comic, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id not found. Throws ClassCastException if
   * rootView is not a RelativeLayout or a found view has a different class from its field.
   */
  @NonNull
  public static MainComicBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block, past the return, to the error code.
    // Because id is set just before each lookup, it still holds the id that failed.
    missingId: {
      // Lookups run in this fixed order, so only the first absent view is reported. For example,
      // if adView is present and comic_button_lockorientation is absent, the break at that check
      // leaves id equal to R.id.comic_button_lockorientation.
      id = R.id.adView;
      // findChildViewById searches beneath rootView, not rootView itself. The cast is checked only
      // at runtime, so a view with this id but another class fails here.
      AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.comic_button_lockorientation;
      ImageButton lockOrientationButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (lockOrientationButton == null) {
        break missingId;
      }

      id = R.id.comic_button_unlockorientation;
      ImageButton unlockOrientationButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (unlockOrientationButton == null) {
        break missingId;
      }

      id = R.id.comic_lockorientation_panel;
      RelativeLayout lockOrientationPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockOrientationPanel == null) {
        break missingId;
      }

      id = R.id.comic_text_lockorientation;
      TextView lockOrientationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockOrientationText == null) {
        break missingId;
      }

      id = R.id.comic_text_unlockorientation;
      TextView unlockOrientationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockOrientationText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewLeft;
      ImageView imageViewLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.imageViewRight;
      ImageView imageViewRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewRight == null) {
        break missingId;
      }

      id = R.id.jump_label;
      TextView jumpLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jumpLabel == null) {
        break missingId;
      }

      id = R.id.jump_next;
      TextView jumpNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jumpNext == null) {
        break missingId;
      }

      id = R.id.jump_previous;
      TextView jumpPrevious = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jumpPrevious == null) {
        break missingId;
      }

      id = R.id.jump_seekbar;
      SeekBar jumpSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (jumpSeekBar == null) {
        break missingId;
      }

      id = R.id.jumpbarlayout;
      LinearLayout jumpBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jumpBarLayout == null) {
        break missingId;
      }

      id = R.id.left_rotate;
      TextView leftRotate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftRotate == null) {
        break missingId;
      }

      id = R.id.main_comic_content;
      ImageButton mainComicContent = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mainComicContent == null) {
        break missingId;
      }

      id = R.id.main_comic_titleLayout;
      LinearLayout mainComicTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainComicTitleLayout == null) {
        break missingId;
      }

      id = R.id.main_comic_topbar_back;
      TextView mainComicTopbarBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainComicTopbarBack == null) {
        break missingId;
      }

      id = R.id.main_comic_topbar_title;
      TextView mainComicTopbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainComicTopbarTitle == null) {
        break missingId;
      }

      // No lookup or null check here. This cast runs before the remaining lookups and fails if
      // rootView is not a RelativeLayout.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.page_info;
      TextView pageInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.right_rotate;
      TextView rightRotate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightRotate == null) {
        break missingId;
      }

      id = R.id.rotate_left;
      LinearLayout rotateLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      LinearLayout rotateRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      id = R.id.rotatelayout;
      LinearLayout rotateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every argument is non-null.
      return new MainComicBinding((RelativeLayout) rootView, adView, lockOrientationButton,
          unlockOrientationButton, lockOrientationPanel, lockOrientationText,
          unlockOrientationText, imageView, imageViewLeft, imageViewRight, jumpLabel, jumpNext,
          jumpPrevious, jumpSeekBar, jumpBarLayout, leftRotate, mainComicContent,
          mainComicTitleLayout, mainComicTopbarBack, mainComicTopbarTitle, contentRoot, pageInfo,
          rightRotate, rotateLeft, rotateRight, rotateLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name. If page_info is
    // absent, for instance, the message ends in id/page_info.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code catching layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return this.rootLayout;
  }
}
