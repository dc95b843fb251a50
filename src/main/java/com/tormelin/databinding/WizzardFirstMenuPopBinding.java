/*
 * Binds the views of one ConstraintLayout-rooted layout to typed final fields, so callers can
 * reach each of its sixteen children without doing their own lookups. Both inflate methods create
 * the view tree and end in bind. bind can also be called on its own with a root that was inflated
 * elsewhere. It resolves the children in a fixed order and passes them, with the root cast to
 * ConstraintLayout, to the constructor. A missing child aborts the binding with a
 * NullPointerException, so a half-filled instance is never returned.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WizzardFirstMenuPopBinding implements ViewBinding {
  /**
   * getRoot and getRootLayout return this same object. bind fills it by casting the given view, so
   * a root of any other class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView day;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView got;

  /**
   * The three Group fields are ConstraintLayout helpers rather than containers. A Group holds no
   * children of its own; it applies its visibility to the views it references.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView listen;

  @NonNull
  public final ImageView listenRight;

  @NonNull
  public final TextView listenText;

  @NonNull
  public final TextView listenTextRight;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView settingText;

  public WizzardFirstMenuPopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView day,
      @NonNull TextView dayText, @NonNull TextView got, @NonNull Group group1,
      @NonNull Group group2, @NonNull Group group3, @NonNull ImageView listen,
      @NonNull ImageView listenRight, @NonNull TextView listenText,
      @NonNull TextView listenTextRight, @NonNull ImageView menu, @NonNull ImageView menuArrow,
      @NonNull ImageView menuIcon, @NonNull TextView menuText, @NonNull ImageView setting,
      @NonNull TextView settingText) {
    this.rootView = rootView;
    this.day = day;
    this.dayText = dayText;
    this.got = got;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.listen = listen;
    this.listenRight = listenRight;
    this.listenText = listenText;
    this.listenTextRight = listenTextRight;
    this.menu = menu;
    this.menuArrow = menuArrow;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
    this.setting = setting;
    this.settingText = settingText;
  }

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
   * Without a parent, the inflater has no container to build the root's layout params from. The
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static WizzardFirstMenuPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizzardFirstMenuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that this method decides whether to attach. The parent is
    // still passed so the root's XML layout attributes become LayoutParams for it. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.wizzard_first_menu_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizzardFirstMenuPopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id always holds the id of the lookup in progress. When a break leaves the labeled block, the
    // code after it can tell which view was missing.
    missingId: {
      // The lookup order decides which id is reported. If both menu and setting are absent, the
      // menu check breaks first and the message names only menu.
      id = R.id.day;
      ImageView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.got;
      TextView got = ViewBindings.findChildViewById(rootView, id);
      if (got == null) {
        break missingId;
      }

      id = R.id.group_1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group_3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.listen;
      ImageView listen = ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      id = R.id.listen_right;
      ImageView listenRight = ViewBindings.findChildViewById(rootView, id);
      if (listenRight == null) {
        break missingId;
      }

      id = R.id.listen_text;
      TextView listenText = ViewBindings.findChildViewById(rootView, id);
      if (listenText == null) {
        break missingId;
      }

      id = R.id.listen_text_right;
      TextView listenTextRight = ViewBindings.findChildViewById(rootView, id);
      if (listenTextRight == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_arrow;
      ImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuArrow == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_text;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have returned a view.
      return new WizzardFirstMenuPopBinding((ConstraintLayout) rootView, day, dayText, got, group1,
          group2, group3, listen, listenRight, listenText, listenTextRight, menu, menuArrow,
          menuIcon, menuText, setting, settingText);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message points
    // to the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
