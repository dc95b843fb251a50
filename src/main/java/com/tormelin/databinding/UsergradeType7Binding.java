/*
 * Gives typed access to the views of the usergrade_type_7 layout, whose root is a FrameLayout. The
 * inflate overloads create the tree and pass its root to bind. bind looks up fifteen descendants
 * by id in a fixed order and hands them, with the root, to the constructor. Any id that cannot be
 * found ends bind with a NullPointerException naming it, so bind returns an instance only when all
 * sixteen references are non-null. The references are final and cannot be re-pointed after
 * construction.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType7Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ListView lvForth;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final LinearLayout panelFooter;

  @NonNull
  public final LinearLayout panelForth;

  @NonNull
  public final LinearLayout panelSecond;

  @NonNull
  public final LinearLayout panelThird;

  @NonNull
  public final RefreshGroup rgFirst;

  @NonNull
  public final RefreshGroup rgForth;

  @NonNull
  public final ScrollView svMore;

  @NonNull
  public final TabGroup tabGroup;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView url;

  /**
   * The parameter order must match the argument order in bind. Several parameters share a type,
   * such as the six LinearLayouts, so swapping two would still compile but would bind the wrong
   * views.
   */
  public UsergradeType7Binding(@NonNull FrameLayout rootLayout, @NonNull ListView lvForth,
      @NonNull LinearLayout panelContent, @NonNull LinearLayout panelFirst,
      @NonNull LinearLayout panelFooter, @NonNull LinearLayout panelForth,
      @NonNull LinearLayout panelSecond, @NonNull LinearLayout panelThird,
      @NonNull RefreshGroup rgFirst, @NonNull RefreshGroup rgForth, @NonNull ScrollView svMore,
      @NonNull TabGroup tabGroup, @NonNull TextView tvLine1, @NonNull TextView tvLine2,
      @NonNull TextView tvTitle, @NonNull TextView url) {
    this.rootLayout = rootLayout;
    this.lvForth = lvForth;
    this.panelContent = panelContent;
    this.panelFirst = panelFirst;
    this.panelFooter = panelFooter;
    this.panelForth = panelForth;
    this.panelSecond = panelSecond;
    this.panelThird = panelThird;
    this.rgFirst = rgFirst;
    this.rgForth = rgForth;
    this.svMore = svMore;
    this.tabGroup = tabGroup;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvTitle = tvTitle;
    this.url = url;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsergradeType7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and receives no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeType7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used here to build the root's layout params; attachToRoot is false so that
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.usergrade_type_7, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeType7Binding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved so the error path after the block can report it.
    int id;
    // Each failed lookup breaks out of this labeled block. For example, if tv_line_2 is absent,
    // the twelve earlier lookups succeed, the thirteenth returns null, the last two are skipped,
    // and id is left equal to R.id.tv_line_2.
    missingId: {
      id = R.id.lv_forth;
      // findChildViewById searches the root's children rather than the root itself, and views
      // nested at any depth under them are found.
      ListView lvForth = ViewBindings.findChildViewById(rootView, id);
      if (lvForth == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.panel_footer;
      LinearLayout panelFooter = ViewBindings.findChildViewById(rootView, id);
      if (panelFooter == null) {
        break missingId;
      }

      id = R.id.panel_forth;
      LinearLayout panelForth = ViewBindings.findChildViewById(rootView, id);
      if (panelForth == null) {
        break missingId;
      }

      id = R.id.panel_second;
      LinearLayout panelSecond = ViewBindings.findChildViewById(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }

      id = R.id.panel_third;
      LinearLayout panelThird = ViewBindings.findChildViewById(rootView, id);
      if (panelThird == null) {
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

      id = R.id.sv_more;
      ScrollView svMore = ViewBindings.findChildViewById(rootView, id);
      if (svMore == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tv_line_1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line_2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new UsergradeType7Binding((FrameLayout) rootView, lvForth, panelContent, panelFirst,
          panelFooter, panelForth, panelSecond, panelThird, rgFirst, rgForth, svMore, tabGroup,
          tvLine1, tvLine2, tvTitle, url);
    }
    // Runs only after a break; getResourceName gives the full name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
