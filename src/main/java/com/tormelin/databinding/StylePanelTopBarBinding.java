/*
 * Binds the style_panel_top_bar layout: a LinearLayout root holding a tab group, a countdown view,
 * an icon view, two text views and two plain views. bind looks up seven children in a fixed order,
 * stops at the first missing one, and throws with its resource name. Both inflate overloads pass
 * the inflated root to it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.TabGroup;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as plain View, so the lookup accepts any view class under R.id.divider; the same holds
   * for space.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nightWelfare;

  @NonNull
  public final View space;

  @NonNull
  public final TabGroup topBarGroup;

  @NonNull
  public final IconView topLabelRight;

  /**
   * Bound from R.id.top_lefttime, the same id that StylePanelTopBarNewBinding uses for its
   * countdown view.
   */
  @NonNull
  public final CountdownView topLeftTime;

  @NonNull
  public final TextView topNewLabelRight;

  /**
   * Stores views without checks, so callers that skip bind must supply every view themselves.
   */
  public StylePanelTopBarBinding(@NonNull LinearLayout rootLayout, @NonNull View divider,
      @NonNull TextView nightWelfare, @NonNull View space, @NonNull TabGroup topBarGroup,
      @NonNull IconView topLabelRight, @NonNull CountdownView topLeftTime,
      @NonNull TextView topNewLabelRight) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.nightWelfare = nightWelfare;
    this.space = space;
    this.topBarGroup = topBarGroup;
    this.topLabelRight = topLabelRight;
    this.topLeftTime = topLeftTime;
    this.topNewLabelRight = topNewLabelRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StylePanelTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root. Attachment is done only
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_panel_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Because id is reassigned before each lookup, it names the view that failed when the block
    // breaks. For example, if only top_bar_group is absent, the three lookups before it succeed
    // and the message names R.id.top_bar_group.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.night_welfare;
      TextView nightWelfare = ViewBindings.findChildViewById(rootView, id);
      if (nightWelfare == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_bar_group;
      TabGroup topBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (topBarGroup == null) {
        break missingId;
      }

      id = R.id.top_label_right;
      IconView topLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topLabelRight == null) {
        break missingId;
      }

      id = R.id.top_lefttime;
      CountdownView topLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (topLeftTime == null) {
        break missingId;
      }

      id = R.id.top_new_label_right;
      TextView topNewLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topNewLabelRight == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the constructor stores each view as given.
      return new StylePanelTopBarBinding((LinearLayout) rootView, divider, nightWelfare, space,
          topBarGroup, topLabelRight, topLeftTime, topNewLabelRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
