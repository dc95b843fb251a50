/*
 * Builds the view binding for the chapter add-more screen, whose root is a RelativeLayout holding
 * a RecyclerView, a navigation bar, an image view, a SmartRefreshLayout and a text view. The
 * inflate methods create that hierarchy and hand its root to bind. Bind resolves the five child
 * ids in a fixed order and builds the object only when all of them are found. Otherwise it throws
 * a NullPointerException that names the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChapterAddMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvAddMoreList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView noneData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  /**
   * Looked up under the send_add id rather than an id matching the field name, so the layout must
   * keep send_add for this binding to succeed.
   */
  @NonNull
  public final TextView send;

  public ActivityChapterAddMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvAddMoreList, @NonNull NavigationBar navigationBar,
      @NonNull ImageView noneData, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView send) {
    this.rootView = rootView;
    this.lvAddMoreList = lvAddMoreList;
    this.navigationBar = navigationBar;
    this.noneData = noneData;
    this.refreshGroup = refreshGroup;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChapterAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChapterAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, the view is added
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chapter_add_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChapterAddMoreBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id still set to the failing lookup: if refresh_group is
    // missing, the first three lookups pass, the message names refresh_group, and send_add is
    // never checked.
    missingId: {
      id = R.id.lv_add_more_List;
      RecyclerView lvAddMoreList = ViewBindings.findChildViewById(rootView, id);
      if (lvAddMoreList == null) {
        break missingId;
      }

      // This layout uses the navigationBar id, while the other bindings here look up
      // navigation_bar; these are separate resource ids.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.none_data;
      ImageView noneData = ViewBindings.findChildViewById(rootView, id);
      if (noneData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.send_add;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityChapterAddMoreBinding((RelativeLayout) rootView, lvAddMoreList,
          navigationBar, noneData, refreshGroup, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
