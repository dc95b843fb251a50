/*
 * Binds textbrowser_menu_bottom, a ConstraintLayout root whose descendants include image and text
 * views, a GridView, a ConstraintLayout Group, a MySeek, a Space and plain Views, each held in a
 * final field. inflate builds the tree and delegates to bind, and bind can also wrap a root
 * inflated elsewhere. bind resolves the sixteen child ids in field order and returns only when all
 * are found. Otherwise it throws a NullPointerException naming the first id whose lookup came back
 * null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.pdf.view.MySeek;

/**
 * A viewbinding for textbrowser_menu_bottom.
 */
public final class TextbrowserMenuBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a ConstraintLayout, so a view with this id of another class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final ConstraintLayout addShelfBgView;

  @NonNull
  public final ImageView addShelfIconView;

  @NonNull
  public final TextView addShelfTextView;

  @NonNull
  public final ImageView audio;

  /**
   * Typed only as View, like seekBgView, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final ImageView bottomShadowView;

  @NonNull
  public final LinearLayout btnReadingReminder;

  @NonNull
  public final TextView buttonBackwark;

  @NonNull
  public final TextView buttonForware;

  @NonNull
  public final ImageView buttonRevoke;

  @NonNull
  public final GridView dragGridView;

  /**
   * A Group is a ConstraintLayout helper, but it is still a View and is found by id like the
   * others.
   */
  @NonNull
  public final Group percentGroup;

  /**
   * Typed as MySeek, so the view with id seek must be that class or bind fails on the assignment.
   */
  @NonNull
  public final MySeek seek;

  @NonNull
  public final View seekBgView;

  @NonNull
  public final Space seekSpace;

  @NonNull
  public final TextView tvPercentText;

  /**
   * Stores views already resolved by bind without checking them, so a direct caller must pass
   * non-null views from the same tree.
   */
  public TextbrowserMenuBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addShelfBgView, @NonNull ImageView addShelfIconView,
      @NonNull TextView addShelfTextView, @NonNull ImageView audio, @NonNull View bottomBgView,
      @NonNull ImageView bottomShadowView, @NonNull LinearLayout btnReadingReminder,
      @NonNull TextView buttonBackwark, @NonNull TextView buttonForware,
      @NonNull ImageView buttonRevoke, @NonNull GridView dragGridView, @NonNull Group percentGroup,
      @NonNull MySeek seek, @NonNull View seekBgView, @NonNull Space seekSpace,
      @NonNull TextView tvPercentText) {
    this.rootView = rootView;
    this.addShelfBgView = addShelfBgView;
    this.addShelfIconView = addShelfIconView;
    this.addShelfTextView = addShelfTextView;
    this.audio = audio;
    this.bottomBgView = bottomBgView;
    this.bottomShadowView = bottomShadowView;
    this.btnReadingReminder = btnReadingReminder;
    this.buttonBackwark = buttonBackwark;
    this.buttonForware = buttonForware;
    this.buttonRevoke = buttonRevoke;
    this.dragGridView = dragGridView;
    this.percentGroup = percentGroup;
    this.seek = seek;
    this.seekBgView = seekBgView;
    this.seekSpace = seekSpace;
    this.tvPercentText = tvPercentText;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout.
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

  @NonNull
  public static TextbrowserMenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching waits for the check below.
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.textbrowser_menu_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserMenuBottomBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so the code after the block can report which lookup
    // failed.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if add_shelf_icon_view and seek are both
      // absent, the block breaks at add_shelf_icon_view and only that id is reported.
      id = R.id.add_shelf_bg_view;
      ConstraintLayout addShelfBgView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfBgView == null) {
        break missingId;
      }

      id = R.id.add_shelf_icon_view;
      ImageView addShelfIconView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfIconView == null) {
        break missingId;
      }

      id = R.id.add_shelf_text_view;
      TextView addShelfTextView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfTextView == null) {
        break missingId;
      }

      id = R.id.audio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.bottom_bg_view;
      View bottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.bottom_shadow_view;
      ImageView bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.btn_reading_reminder;
      LinearLayout btnReadingReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnReadingReminder == null) {
        break missingId;
      }

      id = R.id.button_backwark;
      TextView buttonBackwark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackwark == null) {
        break missingId;
      }

      id = R.id.button_forware;
      TextView buttonForware = ViewBindings.findChildViewById(rootView, id);
      if (buttonForware == null) {
        break missingId;
      }

      id = R.id.button_revoke;
      ImageView buttonRevoke = ViewBindings.findChildViewById(rootView, id);
      if (buttonRevoke == null) {
        break missingId;
      }

      // Each typed lookup narrows an unchecked generic result, so a wrong view class shows up as
      // ClassCastException here, not as a missing id.
      id = R.id.dragGridView;
      GridView dragGridView = ViewBindings.findChildViewById(rootView, id);
      if (dragGridView == null) {
        break missingId;
      }

      id = R.id.percent_group;
      Group percentGroup = ViewBindings.findChildViewById(rootView, id);
      if (percentGroup == null) {
        break missingId;
      }

      id = R.id.seek;
      MySeek seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.seek_bg_view;
      View seekBgView = ViewBindings.findChildViewById(rootView, id);
      if (seekBgView == null) {
        break missingId;
      }

      id = R.id.seek_space;
      Space seekSpace = ViewBindings.findChildViewById(rootView, id);
      if (seekSpace == null) {
        break missingId;
      }

      id = R.id.tv_percent_text;
      TextView tvPercentText = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentText == null) {
        break missingId;
      }

      // Only here is the root cast, after all sixteen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new TextbrowserMenuBottomBinding((ConstraintLayout) rootView, addShelfBgView,
          addShelfIconView, addShelfTextView, audio, bottomBgView, bottomShadowView,
          btnReadingReminder, buttonBackwark, buttonForware, buttonRevoke, dragGridView,
          percentGroup, seek, seekBgView, seekSpace, tvPercentText);
    }
    // The id left by the break is turned into its package:type/name resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
