/*
 * Binds the menu_top_1 layout into final non-null fields under a ConstraintLayout root. inflate
 * builds the tree and passes its root to bind. bind finds each child by id in a fixed order,
 * throws at the first one missing, and otherwise hands them all to the constructor. Two fields are
 * ConstraintLayout Group helpers and two are held as plain View. contentRoot is the root itself
 * rather than a child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class MenuTop1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView batchButton;

  @NonNull
  public final CustomCountDowView countDownViewBatchTip;

  @NonNull
  public final ConstraintLayout batchLayout;

  @NonNull
  public final LinearLayout batchTipLayout;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView msgButton;

  /**
   * A ConstraintLayout Group, a helper whose visibility carries over to the views it references.
   * Which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group msgGroup;

  @NonNull
  public final ImageView msgRedPoint;

  /**
   * Held as plain View because bind does no cast on it, so a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View removeAdBgView;

  @NonNull
  public final ImageView removeAdGo;

  @NonNull
  public final Group removeAdGroup;

  @NonNull
  public final ImageView removeAdIcon;

  @NonNull
  public final TextView removeAdText;

  /**
   * The same object as rootLayout, since bind casts rootView instead of finding a child.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final SpaceView statusBar;

  @NonNull
  public final SpaceView batchTipSpace;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView batchTipText;

  @NonNull
  public final TextView batchToastText;

  /**
   * Only stores references; bind is what guarantees that none is null.
   */
  public MenuTop1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView batchButton, @NonNull CustomCountDowView countDownViewBatchTip,
      @NonNull ConstraintLayout batchLayout, @NonNull LinearLayout batchTipLayout,
      @NonNull ImageView menuButton, @NonNull ImageView msgButton, @NonNull Group msgGroup,
      @NonNull ImageView msgRedPoint, @NonNull View removeAdBgView,
      @NonNull ImageView removeAdGo, @NonNull Group removeAdGroup,
      @NonNull ImageView removeAdIcon, @NonNull TextView removeAdText,
      @NonNull ConstraintLayout contentRoot, @NonNull SpaceView statusBar,
      @NonNull SpaceView batchTipSpace, @NonNull ImageView topShadow, @NonNull View topSpace,
      @NonNull TextView batchTipText, @NonNull TextView batchToastText) {
    this.rootLayout = rootView;
    this.backButton = backButton;
    this.batchButton = batchButton;
    this.countDownViewBatchTip = countDownViewBatchTip;
    this.batchLayout = batchLayout;
    this.batchTipLayout = batchTipLayout;
    this.menuButton = menuButton;
    this.msgButton = msgButton;
    this.msgGroup = msgGroup;
    this.msgRedPoint = msgRedPoint;
    this.removeAdBgView = removeAdBgView;
    this.removeAdGo = removeAdGo;
    this.removeAdGroup = removeAdGroup;
    this.removeAdIcon = removeAdIcon;
    this.removeAdText = removeAdText;
    this.contentRoot = contentRoot;
    this.statusBar = statusBar;
    this.batchTipSpace = batchTipSpace;
    this.topShadow = topShadow;
    this.topSpace = topSpace;
    this.batchTipText = batchTipText;
    this.batchToastText = batchToastText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MenuTop1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTop1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout's root, which bind needs; with attachToRoot
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.menu_top_1, parent, false);
    // attachToParent true with a null parent fails in addView, so that combination requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id not found beneath rootView. Throws
   * ClassCastException if rootView is not a ConstraintLayout or a found view is not of its field's
   * type.
   */
  @NonNull
  public static MenuTop1Binding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block to the error code. id is assigned before
    // every lookup, so it names the view that was missing.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.batch_btn;
      ImageView batchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (batchButton == null) {
        break missingId;
      }

      id = R.id.count_down_view_batch_tip;
      // The cast to CustomCountDowView fails at runtime if the view with this id is of another
      // class.
      CustomCountDowView countDownViewBatchTip = (CustomCountDowView) ViewBindings.findChildViewById(rootView, id);
      if (countDownViewBatchTip == null) {
        break missingId;
      }

      id = R.id.layout_batch;
      ConstraintLayout batchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (batchLayout == null) {
        break missingId;
      }

      id = R.id.layout_batch_tip;
      LinearLayout batchTipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (batchTipLayout == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.msg_btn;
      ImageView msgButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (msgButton == null) {
        break missingId;
      }

      id = R.id.msg_group;
      // Cast to Group, so this id must belong to a ConstraintLayout Group, not an ordinary view.
      Group msgGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (msgGroup == null) {
        break missingId;
      }

      id = R.id.msg_red_point;
      ImageView msgRedPoint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (msgRedPoint == null) {
        break missingId;
      }

      id = R.id.remove_ad_bg_view;
      // No cast here, so for this id only presence is checked.
      View removeAdBgView = ViewBindings.findChildViewById(rootView, id);
      if (removeAdBgView == null) {
        break missingId;
      }

      id = R.id.remove_ad_go;
      ImageView removeAdGo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeAdGo == null) {
        break missingId;
      }

      id = R.id.remove_ad_group;
      Group removeAdGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (removeAdGroup == null) {
        break missingId;
      }

      id = R.id.remove_ad_icon;
      ImageView removeAdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeAdIcon == null) {
        break missingId;
      }

      id = R.id.remove_ad_tv;
      TextView removeAdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (removeAdText == null) {
        break missingId;
      }

      // Taken without lookup or null check. This cast fails here, before the remaining lookups, if
      // rootView is not a ConstraintLayout.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.status_bar;
      SpaceView statusBar = (SpaceView) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sv_batch_tip;
      SpaceView batchTipSpace = (SpaceView) ViewBindings.findChildViewById(rootView, id);
      if (batchTipSpace == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_batch_tip;
      TextView batchTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batchTipText == null) {
        break missingId;
      }

      // Last lookup. If only tv_batch_toast is absent, every earlier check passes and the error
      // names tv_batch_toast.
      id = R.id.tv_batch_toast;
      TextView batchToastText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batchToastText == null) {
        break missingId;
      }

      return new MenuTop1Binding((ConstraintLayout) rootView, backButton, batchButton,
          countDownViewBatchTip, batchLayout, batchTipLayout, menuButton, msgButton, msgGroup,
          msgRedPoint, removeAdBgView, removeAdGo, removeAdGroup, removeAdIcon, removeAdText,
          contentRoot, statusBar, batchTipSpace, topShadow, topSpace, batchTipText, batchToastText);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows the layout id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
}
