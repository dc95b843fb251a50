/*
 * Holds typed references to the views of the about layout, so a screen can use them without
 * repeated lookups. Instances come from inflate, which builds R.layout.about and passes its root
 * to bind, or from bind on an existing view. bind casts the root, then finds 18 required children
 * by ID in a fixed order and builds the object only if every one is found. The first ID it cannot
 * find ends the search and is named in a NullPointerException.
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
import com.tormelin.common.view.NavigationBar;
import com.tormelin.widgets.DraggingButton;
import com.tormelin.widgets.SpaceView;

public final class AboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final SpaceView appScoreLine;

  @NonNull
  public final View bgItem;

  @NonNull
  public final TextView checkUpdateButton;

  @NonNull
  public final SpaceView checkUpdateLine;

  @NonNull
  public final TextView commentUs;

  @NonNull
  public final DraggingButton dbQaTest;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ConstraintLayout panelAppScore;

  @NonNull
  public final LinearLayout panelCheckUpdate;

  @NonNull
  public final LinearLayout panelVersion;

  @NonNull
  public final TextView tvVersion;

  /**
   * A ConstraintLayout helper that applies its visibility to the views it references, rather than
   * a container holding them.
   */
  @NonNull
  public final Group updateGroup;

  @NonNull
  public final View updateNotify;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final SpaceView versionLine;

  @NonNull
  public final View viewQaTest;

  /**
   * Stores the given views without checking them; bind is the path that has already confirmed each
   * one is non-null.
   */
  public AboutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView aboutLogo, @NonNull SpaceView appScoreLine, @NonNull View bgItem,
      @NonNull TextView checkUpdateButton, @NonNull SpaceView checkUpdateLine,
      @NonNull TextView commentUs, @NonNull DraggingButton dbQaTest, @NonNull ImageView imgQrcode,
      @NonNull NavigationBar navigationBar, @NonNull ConstraintLayout panelAppScore,
      @NonNull LinearLayout panelCheckUpdate, @NonNull LinearLayout panelVersion,
      @NonNull TextView tvVersion, @NonNull Group updateGroup, @NonNull View updateNotify,
      @NonNull TextView versionLabel, @NonNull SpaceView versionLine, @NonNull View viewQaTest) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.aboutLogo = aboutLogo;
    this.appScoreLine = appScoreLine;
    this.bgItem = bgItem;
    this.checkUpdateButton = checkUpdateButton;
    this.checkUpdateLine = checkUpdateLine;
    this.commentUs = commentUs;
    this.dbQaTest = dbQaTest;
    this.imgQrcode = imgQrcode;
    this.navigationBar = navigationBar;
    this.panelAppScore = panelAppScore;
    this.panelCheckUpdate = panelCheckUpdate;
    this.panelVersion = panelVersion;
    this.tvVersion = tvVersion;
    this.updateGroup = updateGroup;
    this.updateNotify = updateNotify;
    this.versionLabel = versionLabel;
    this.versionLine = versionLine;
    this.viewQaTest = viewQaTest;
  }

  /**
   * Returns the same instance as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root of R.layout.about are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies LayoutParams here and
    // the explicit addView below does the attaching; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, so no binding with a
    // null field is ever built.
    missingId: {
      // Fails with ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.about_logo;
      // findChildViewById searches the root's children and their subtrees, returning null when no
      // view has that ID.
      ImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      // Lookups run in this order, so if about_logo is found but app_score_line is not, id still
      // holds R.id.app_score_line when the block is left and the message names app_score_line.
      id = R.id.app_score_line;
      SpaceView appScoreLine = ViewBindings.findChildViewById(rootView, id);
      if (appScoreLine == null) {
        break missingId;
      }

      id = R.id.bg_item;
      View bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.check_update_button;
      TextView checkUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateButton == null) {
        break missingId;
      }

      id = R.id.check_update_line;
      SpaceView checkUpdateLine = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateLine == null) {
        break missingId;
      }

      id = R.id.comment_us;
      TextView commentUs = ViewBindings.findChildViewById(rootView, id);
      if (commentUs == null) {
        break missingId;
      }

      id = R.id.db_qa_test;
      DraggingButton dbQaTest = ViewBindings.findChildViewById(rootView, id);
      if (dbQaTest == null) {
        break missingId;
      }

      id = R.id.img_qrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_app_score;
      ConstraintLayout panelAppScore = ViewBindings.findChildViewById(rootView, id);
      if (panelAppScore == null) {
        break missingId;
      }

      id = R.id.panel_check_update;
      LinearLayout panelCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (panelCheckUpdate == null) {
        break missingId;
      }

      id = R.id.panel_version;
      LinearLayout panelVersion = ViewBindings.findChildViewById(rootView, id);
      if (panelVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.update_group;
      Group updateGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateGroup == null) {
        break missingId;
      }

      id = R.id.update_notify;
      View updateNotify = ViewBindings.findChildViewById(rootView, id);
      if (updateNotify == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.version_line;
      SpaceView versionLine = ViewBindings.findChildViewById(rootView, id);
      if (versionLine == null) {
        break missingId;
      }

      id = R.id.view_qa_test;
      View viewQaTest = ViewBindings.findChildViewById(rootView, id);
      if (viewQaTest == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed; the root is passed twice, once as rootView and
      // once as rootLayout.
      return new AboutBinding((ConstraintLayout) rootView, rootLayout, aboutLogo, appScoreLine,
          bgItem, checkUpdateButton, checkUpdateLine, commentUs, dbQaTest, imgQrcode, navigationBar,
          panelAppScore, panelCheckUpdate, panelVersion, tvVersion, updateGroup, updateNotify,
          versionLabel, versionLine, viewQaTest);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message; this runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
