/*
 * Gives typed access to the seven required children of the act_jifen_remark_layout layout, whose
 * root is a LinearLayout. The inflate methods build the layout and hand its root to bind. bind can
 * also be applied to an already inflated tree. bind resolves each id in a fixed order, throws
 * naming the first one that is absent, and otherwise passes the views to the constructor. The list
 * and the no-data panel are held together, so callers can switch between them.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActJifenRemarkLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView gainText;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelNoData;

  /**
   * Declared as the library's SmartRefreshLayout, so the view under refresh_group in this layout
   * must be that class, unlike the RefreshGroup expected under the same id in the goods remark
   * layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final ListView remarkList;

  @NonNull
  public final TextView useText;

  /**
   * Only assigns the arguments; the checks that each view exists happen in bind.
   */
  public ActJifenRemarkLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView gainText,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelInfo,
      @NonNull LinearLayout panelNoData, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull ListView remarkList, @NonNull TextView useText) {
    this.rootView = rootView;
    this.gainText = gainText;
    this.navigationBar = navigationBar;
    this.panelInfo = panelInfo;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.remarkList = remarkList;
    this.useText = useText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching happens below so that bind
    // gets the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_jifen_remark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps to the error path with id holding the lookup that failed; with gain_text and
    // use_text both absent, only gain_text is reported because it is checked first.
    missingId: {
      id = R.id.gain_text;
      TextView gainText = ViewBindings.findChildViewById(rootView, id);
      if (gainText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_info;
      LinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      LinearLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.remark_list;
      ListView remarkList = ViewBindings.findChildViewById(rootView, id);
      if (remarkList == null) {
        break missingId;
      }

      id = R.id.use_text;
      TextView useText = ViewBindings.findChildViewById(rootView, id);
      if (useText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActJifenRemarkLayoutBinding((LinearLayout) rootView, gainText, navigationBar,
          panelInfo, panelNoData, refreshGroup, remarkList, useText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/use_text, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
