/*
 * Gives typed access to the four required children of the act_goods_remark_layout layout. The
 * inflate methods build the layout and pass its LinearLayout root to bind, which looks each child
 * up in order and throws if one is absent. The resulting binding is immutable and tied to that one
 * tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActGoodsRemarkLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelNoData;

  /**
   * Uses the project's own RefreshGroup type, unlike the binding for act_jifen_remark_layout,
   * which expects a SmartRefreshLayout under the same id.
   */
  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final ListView remarkList;

  public ActGoodsRemarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelNoData,
      @NonNull RefreshGroup refreshGroup, @NonNull ListView remarkList) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.remarkList = remarkList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters without attaching, so bind receives the layout
    // root, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.act_goods_remark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id set to the failed lookup for the error message.
    missingId: {
      // Looks up R.id.navigationBar, written in camel case, whereas other layouts here use
      // navigation_bar, so this layout must declare the camel-case id.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      LinearLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.remark_list;
      ListView remarkList = ViewBindings.findChildViewById(rootView, id);
      if (remarkList == null) {
        break missingId;
      }

      // Runs only if all four lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActGoodsRemarkLayoutBinding((LinearLayout) rootView, navigationBar, panelNoData,
          refreshGroup, remarkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
