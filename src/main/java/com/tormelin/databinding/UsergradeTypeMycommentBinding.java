/*
 * Binds the usergrade_type_mycomment layout to eight typed view references plus its FrameLayout
 * root. bind resolves the children one by one and stops at the first id it cannot find, throwing a
 * NullPointerException with that id's resource name. Otherwise it passes all of them to the
 * constructor. The inflate overloads only produce the view tree and leave the lookups to bind, so
 * every instance obtained through inflate or bind has passed those checks.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeTypeMycommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout dividerLl;

  @NonNull
  public final ListView lvFirst;

  @NonNull
  public final ListView lvForth;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final LinearLayout panelForth;

  @NonNull
  public final RefreshGroup rgFirst;

  @NonNull
  public final RefreshGroup rgForth;

  @NonNull
  public final TabGroup tabGroup;

  /**
   * No null checks are made here. Passing arguments in a different order than bind does would
   * assign views to the wrong fields, since several share a type.
   */
  public UsergradeTypeMycommentBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayout dividerLl, @NonNull ListView lvFirst, @NonNull ListView lvForth,
      @NonNull LinearLayout panelFirst, @NonNull LinearLayout panelForth,
      @NonNull RefreshGroup rgFirst, @NonNull RefreshGroup rgForth, @NonNull TabGroup tabGroup) {
    this.rootLayout = rootLayout;
    this.dividerLl = dividerLl;
    this.lvFirst = lvFirst;
    this.lvForth = lvForth;
    this.panelFirst = panelFirst;
    this.panelForth = panelForth;
    this.rgFirst = rgFirst;
    this.rgForth = rgForth;
    this.tabGroup = tabGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsergradeTypeMycommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeTypeMycommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching, when requested, is a separate addView
    // call that requires parent to be non-null.
    View root = inflater.inflate(R.layout.usergrade_type_mycomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeTypeMycommentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the message after the block names the one that failed.
    int id;
    // For example, if divider_ll, lv_first, lv_forth and panel_first are found but panel_forth is
    // not, the break skips the last three lookups and id equals R.id.panel_forth.
    missingId: {
      id = R.id.divider_ll;
      LinearLayout dividerLl = ViewBindings.findChildViewById(rootView, id);
      if (dividerLl == null) {
        break missingId;
      }

      id = R.id.lv_first;
      ListView lvFirst = ViewBindings.findChildViewById(rootView, id);
      if (lvFirst == null) {
        break missingId;
      }

      id = R.id.lv_forth;
      ListView lvForth = ViewBindings.findChildViewById(rootView, id);
      if (lvForth == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.panel_forth;
      LinearLayout panelForth = ViewBindings.findChildViewById(rootView, id);
      if (panelForth == null) {
        break missingId;
      }

      id = R.id.rg_first;
      RefreshGroup rgFirst = ViewBindings.findChildViewById(rootView, id);
      if (rgFirst == null) {
        break missingId;
      }

      id = R.id.rg_forth;
      RefreshGroup rgForth = ViewBindings.findChildViewById(rootView, id);
      if (rgForth == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the root is not a FrameLayout.
      return new UsergradeTypeMycommentBinding((FrameLayout) rootView, dividerLl, lvFirst, lvForth,
          panelFirst, panelForth, rgFirst, rgForth, tabGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
