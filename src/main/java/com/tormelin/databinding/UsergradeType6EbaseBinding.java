/*
 * Holds typed references to the views of the usergrade_type_6_ebase layout so callers need not
 * look each one up by id. Either inflate overload creates the view tree and hands its root to
 * bind, which looks up nine child views by id and passes them, with the root, to the constructor.
 * bind stops with a NullPointerException naming the first id it cannot find, so an instance it
 * returns has every field set. The fields are final and only the constructor sets them.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType6EbaseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ListView lvMore;

  @NonNull
  public final ListView lvMoreAuto;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final RefreshGroup refreshGroupAuto;

  @NonNull
  public final TabGroup tabGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleAuto;

  @NonNull
  public final TextView viewMore;

  /**
   * Stores the views as given, with no checks; bind is what confirms that each one exists before
   * it calls this.
   */
  public UsergradeType6EbaseBinding(@NonNull RelativeLayout rootLayout, @NonNull ListView lvMore,
      @NonNull ListView lvMoreAuto, @NonNull LinearLayout panelFirst,
      @NonNull RefreshGroup refreshGroup, @NonNull RefreshGroup refreshGroupAuto,
      @NonNull TabGroup tabGroup, @NonNull TextView tvTitle, @NonNull TextView tvTitleAuto,
      @NonNull TextView viewMore) {
    this.rootLayout = rootLayout;
    this.lvMore = lvMore;
    this.lvMoreAuto = lvMoreAuto;
    this.panelFirst = panelFirst;
    this.refreshGroup = refreshGroup;
    this.refreshGroupAuto = refreshGroupAuto;
    this.tabGroup = tabGroup;
    this.tvTitle = tvTitle;
    this.tvTitleAuto = tvTitleAuto;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsergradeType6EbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeType6EbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from the parent while leaving the root detached. Attaching is done by hand below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.usergrade_type_6_ebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeType6EbaseBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // A null result leaves this labeled block early. For example, if lv_more is found but
    // lv_more_auto is not, the remaining seven lookups are skipped and id still equals
    // R.id.lv_more_auto.
    missingId: {
      id = R.id.lv_more;
      ListView lvMore = ViewBindings.findChildViewById(rootView, id);
      if (lvMore == null) {
        break missingId;
      }

      id = R.id.lv_more_auto;
      ListView lvMoreAuto = ViewBindings.findChildViewById(rootView, id);
      if (lvMoreAuto == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.refreshGroup_auto;
      RefreshGroup refreshGroupAuto = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroupAuto == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_auto;
      TextView tvTitleAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAuto == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new UsergradeType6EbaseBinding((RelativeLayout) rootView, lvMore, lvMoreAuto,
          panelFirst, refreshGroup, refreshGroupAuto, tabGroup, tvTitle, tvTitleAuto, viewMore);
    }
    // Runs only after a break; it converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
