/*
 * Wraps the typeset_layout view tree in typed, final references so callers can reach its child
 * views without repeated id lookups. inflate builds the tree from the layout resource, can add it
 * to a parent, and then hands the root to bind. bind looks up each required child by id in a fixed
 * order. It either passes all of them to the constructor or throws, naming the first id it could
 * not find. The resulting object only holds references and keeps no other state. The views
 * themselves stay owned by their view hierarchy.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.StatePanelView;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.ScaleBar;
import com.tormelin.common.view.ThumbBar;

/**
 * When built through bind, every field is set once and is non-null. Nothing in the class changes a
 * view's text, listeners or visibility; that is left to the caller.
 */
public final class TypesetLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by both getRoot and getRootView. bind casts whatever
   * root it receives to LinearLayout, so binding a view of any other type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This and the seven padding TextViews after it are plain references found by separate ids.
   * Nothing ties an add view to its matching sub view except the caller's own wiring.
   */
  @NonNull
  public final TextView btnPaddingBottomAdd;

  @NonNull
  public final TextView btnPaddingBottomSub;

  @NonNull
  public final TextView btnPaddingLeftAdd;

  @NonNull
  public final TextView btnPaddingLeftSub;

  @NonNull
  public final TextView btnPaddingRightAdd;

  @NonNull
  public final TextView btnPaddingRightSub;

  @NonNull
  public final TextView btnPaddingTopAdd;

  @NonNull
  public final TextView btnPaddingTopSub;

  @NonNull
  public final TextView btnTurnPageLr;

  @NonNull
  public final TextView btnTurnPageUd;

  @NonNull
  public final TextView labelPaddingBottom;

  @NonNull
  public final TextView labelPaddingLeft;

  @NonNull
  public final TextView labelPaddingRight;

  @NonNull
  public final TextView labelPaddingTop;

  @NonNull
  public final TextView labelScaleIndent;

  /**
   * For custom view types such as this one, the generic findChildViewById result is cast only
   * where bind assigns it to a typed local. If the layout declares this id on a different class,
   * bind fails there with ClassCastException rather than returning null.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final LinearLayout panelEdgeSetting;

  @NonNull
  public final ScaleBar scaleEmpty;

  @NonNull
  public final ScaleBar scaleIndent;

  @NonNull
  public final ScaleBar scaleParagraphDistance;

  /**
   * The four ThumbBar fields are resolved in the order bottom, left, right, top. If several are
   * missing, only the earliest in that order is reported.
   */
  @NonNull
  public final ThumbBar seekbarPaddingBottom;

  @NonNull
  public final ThumbBar seekbarPaddingLeft;

  @NonNull
  public final ThumbBar seekbarPaddingRight;

  @NonNull
  public final ThumbBar seekbarPaddingTop;

  @NonNull
  public final StateBannerView stateBannerView;

  @NonNull
  public final StatePanelView statePanelView;

  @NonNull
  public final TextDemoPanel textDemoPanel;

  /**
   * The only ScrollView child and the last view bind looks up, so its absence is reported only
   * when every earlier id is present.
   */
  @NonNull
  public final ScrollView themeSetting;

  /**
   * Stores the given views as-is, without checking them. Fifteen consecutive parameters are
   * TextViews, so swapping two of them still compiles and silently miswires fields; the argument
   * order in bind must follow this declaration exactly.
   */
  public TypesetLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPaddingBottomAdd,
      @NonNull TextView btnPaddingBottomSub, @NonNull TextView btnPaddingLeftAdd,
      @NonNull TextView btnPaddingLeftSub, @NonNull TextView btnPaddingRightAdd,
      @NonNull TextView btnPaddingRightSub, @NonNull TextView btnPaddingTopAdd,
      @NonNull TextView btnPaddingTopSub, @NonNull TextView btnTurnPageLr,
      @NonNull TextView btnTurnPageUd, @NonNull TextView labelPaddingBottom,
      @NonNull TextView labelPaddingLeft, @NonNull TextView labelPaddingRight,
      @NonNull TextView labelPaddingTop, @NonNull TextView labelScaleIndent,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelContent,
      @NonNull LinearLayout panelEdgeSetting, @NonNull ScaleBar scaleEmpty,
      @NonNull ScaleBar scaleIndent, @NonNull ScaleBar scaleParagraphDistance,
      @NonNull ThumbBar seekbarPaddingBottom, @NonNull ThumbBar seekbarPaddingLeft,
      @NonNull ThumbBar seekbarPaddingRight, @NonNull ThumbBar seekbarPaddingTop,
      @NonNull StateBannerView stateBannerView, @NonNull StatePanelView statePanelView,
      @NonNull TextDemoPanel textDemoPanel, @NonNull ScrollView themeSetting) {
    this.rootView = rootView;
    this.btnPaddingBottomAdd = btnPaddingBottomAdd;
    this.btnPaddingBottomSub = btnPaddingBottomSub;
    this.btnPaddingLeftAdd = btnPaddingLeftAdd;
    this.btnPaddingLeftSub = btnPaddingLeftSub;
    this.btnPaddingRightAdd = btnPaddingRightAdd;
    this.btnPaddingRightSub = btnPaddingRightSub;
    this.btnPaddingTopAdd = btnPaddingTopAdd;
    this.btnPaddingTopSub = btnPaddingTopSub;
    this.btnTurnPageLr = btnTurnPageLr;
    this.btnTurnPageUd = btnTurnPageUd;
    this.labelPaddingBottom = labelPaddingBottom;
    this.labelPaddingLeft = labelPaddingLeft;
    this.labelPaddingRight = labelPaddingRight;
    this.labelPaddingTop = labelPaddingTop;
    this.labelScaleIndent = labelScaleIndent;
    this.navigationBar = navigationBar;
    this.panelContent = panelContent;
    this.panelEdgeSetting = panelEdgeSetting;
    this.scaleEmpty = scaleEmpty;
    this.scaleIndent = scaleIndent;
    this.scaleParagraphDistance = scaleParagraphDistance;
    this.seekbarPaddingBottom = seekbarPaddingBottom;
    this.seekbarPaddingLeft = seekbarPaddingLeft;
    this.seekbarPaddingRight = seekbarPaddingRight;
    this.seekbarPaddingTop = seekbarPaddingTop;
    this.stateBannerView = stateBannerView;
    this.statePanelView = statePanelView;
    this.textDemoPanel = textDemoPanel;
    this.themeSetting = themeSetting;
  }

  /**
   * Required by ViewBinding. Returns the same object as getRootView, typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Typed accessor for the same root, so callers get LinearLayout methods without casting the
   * result of getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params derived
   * from a container.
   */
  @NonNull
  public static TypesetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds a fresh view tree on every call, so each returned binding refers to its own new views.
   */
  @NonNull
  public static TypesetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false. With true, LayoutInflater.inflate would return the
    // parent instead of the layout's own top view, and bind would then search the wrong root.
    // Passing the parent still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.typeset_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required id is missing, the exception is thrown with the
    // new view already added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view of this layout. Each child is searched for beneath rootView
   * by ViewBindings.findChildViewById, not by walking from the root's parent.
   */
  @NonNull
  public static TypesetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each successful lookup falls through to the next. The return at the end of the block is
    // reached only when all 29 lookups succeed. Any break skips it and lands on the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      // id is reassigned before every lookup so that it always names the view currently being
      // searched for. For example, if btn_padding_bottom_add exists but btn_padding_bottom_sub
      // does not, the second break leaves id set to btn_padding_bottom_sub, and that name goes
      // into the message.
      id = R.id.btn_padding_bottom_add;
      TextView btnPaddingBottomAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingBottomAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_bottom_sub;
      TextView btnPaddingBottomSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingBottomSub == null) {
        break missingId;
      }

      id = R.id.btn_padding_left_add;
      TextView btnPaddingLeftAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingLeftAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_left_sub;
      TextView btnPaddingLeftSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingLeftSub == null) {
        break missingId;
      }

      id = R.id.btn_padding_right_add;
      TextView btnPaddingRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingRightAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_right_sub;
      TextView btnPaddingRightSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingRightSub == null) {
        break missingId;
      }

      id = R.id.btn_padding_top_add;
      TextView btnPaddingTopAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingTopAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_top_sub;
      TextView btnPaddingTopSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingTopSub == null) {
        break missingId;
      }

      id = R.id.btn_turn_page_lr;
      TextView btnTurnPageLr = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnPageLr == null) {
        break missingId;
      }

      id = R.id.btn_turn_page_ud;
      TextView btnTurnPageUd = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnPageUd == null) {
        break missingId;
      }

      id = R.id.label_padding_bottom;
      TextView labelPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingBottom == null) {
        break missingId;
      }

      id = R.id.label_padding_left;
      TextView labelPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingLeft == null) {
        break missingId;
      }

      id = R.id.label_padding_right;
      TextView labelPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingRight == null) {
        break missingId;
      }

      id = R.id.label_padding_top;
      TextView labelPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingTop == null) {
        break missingId;
      }

      id = R.id.label_scale_indent;
      TextView labelScaleIndent = ViewBindings.findChildViewById(rootView, id);
      if (labelScaleIndent == null) {
        break missingId;
      }

      // The search order follows the field order. So with both navigationBar and panel_content
      // missing, the error names navigationBar and panel_content is never searched for.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_edge_setting;
      LinearLayout panelEdgeSetting = ViewBindings.findChildViewById(rootView, id);
      if (panelEdgeSetting == null) {
        break missingId;
      }

      id = R.id.scale_empty;
      ScaleBar scaleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (scaleEmpty == null) {
        break missingId;
      }

      id = R.id.scale_indent;
      ScaleBar scaleIndent = ViewBindings.findChildViewById(rootView, id);
      if (scaleIndent == null) {
        break missingId;
      }

      // The local is named scaleParagraphDistance but the id searched for is
      // scale_paragrah_distance exactly as written. Renaming either side alone breaks the link
      // between them.
      id = R.id.scale_paragrah_distance;
      ScaleBar scaleParagraphDistance = ViewBindings.findChildViewById(rootView, id);
      if (scaleParagraphDistance == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_bottom;
      ThumbBar seekbarPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingBottom == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_left;
      ThumbBar seekbarPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingLeft == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_right;
      ThumbBar seekbarPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingRight == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_top;
      ThumbBar seekbarPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingTop == null) {
        break missingId;
      }

      // The two state views are custom types. Like navigationBar and the bars, they depend on the
      // layout declaring these ids with matching classes.
      id = R.id.state_banner_view;
      StateBannerView stateBannerView = ViewBindings.findChildViewById(rootView, id);
      if (stateBannerView == null) {
        break missingId;
      }

      id = R.id.state_panel_view;
      StatePanelView statePanelView = ViewBindings.findChildViewById(rootView, id);
      if (statePanelView == null) {
        break missingId;
      }

      id = R.id.text_demo_panel;
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      // Last lookup. Passing this check means every required child was found.
      id = R.id.theme_setting;
      ScrollView themeSetting = ViewBindings.findChildViewById(rootView, id);
      if (themeSetting == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root of the wrong type
      // therefore shows up as ClassCastException only when no id is missing.
      return new TypesetLayoutBinding((LinearLayout) rootView, btnPaddingBottomAdd,
          btnPaddingBottomSub, btnPaddingLeftAdd, btnPaddingLeftSub, btnPaddingRightAdd,
          btnPaddingRightSub, btnPaddingTopAdd, btnPaddingTopSub, btnTurnPageLr, btnTurnPageUd,
          labelPaddingBottom, labelPaddingLeft, labelPaddingRight, labelPaddingTop,
          labelScaleIndent, navigationBar, panelContent, panelEdgeSetting, scaleEmpty, scaleIndent,
          scaleParagraphDistance, seekbarPaddingBottom, seekbarPaddingLeft, seekbarPaddingRight,
          seekbarPaddingTop, stateBannerView, statePanelView, textDemoPanel, themeSetting);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message is readable. It throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller that wants to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
