/*
 * Holds direct, typed references to the seven id-tagged children of the style_panel_top_bar_simple
 * layout so callers skip repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind checks that every child exists before it calls the constructor. A binding is
 * therefore either complete, with every field non-null, or never created, because bind throws
 * instead. The root must be a LinearLayout, since bind casts it.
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
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarSimpleBinding implements ViewBinding {
  /**
   * The same object that getRoot and getRootLayout return; bind fills it by casting the inflated
   * root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView caption;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nightWelfare;

  @NonNull
  public final View space;

  @NonNull
  public final IconView topLabelRight;

  @NonNull
  public final CountdownView topLefttime;

  @NonNull
  public final TextView topNewLabelRight;

  public StylePanelTopBarSimpleBinding(@NonNull LinearLayout rootView, @NonNull IconView caption,
      @NonNull View divider, @NonNull TextView nightWelfare, @NonNull View space,
      @NonNull IconView topLabelRight, @NonNull CountdownView topLefttime,
      @NonNull TextView topNewLabelRight) {
    this.rootView = rootView;
    this.caption = caption;
    this.divider = divider;
    this.nightWelfare = nightWelfare;
    this.space = space;
    this.topLabelRight = topLabelRight;
    this.topLefttime = topLefttime;
    this.topNewLabelRight = topNewLabelRight;
  }

  /**
   * Returns the root with its LinearLayout type, while getRoot must return a plain View to satisfy
   * the ViewBinding interface.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StylePanelTopBarSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // parent. The parent is still passed so the root gets layout params suited to that container;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.style_panel_top_bar_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarSimpleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break skips the return and reaches the error path below, with id still holding the view
    // that was not found.
    missingId: {
      id = R.id.caption;
      // findChildViewById returns null when no view below rootView has this id, which the check
      // relies on. A view of another class under this id fails with ClassCastException at this
      // assignment.
      IconView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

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

      id = R.id.top_label_right;
      IconView topLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topLabelRight == null) {
        break missingId;
      }

      id = R.id.top_lefttime;
      CountdownView topLefttime = ViewBindings.findChildViewById(rootView, id);
      if (topLefttime == null) {
        break missingId;
      }

      id = R.id.top_new_label_right;
      TextView topNewLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topNewLabelRight == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when every child was found.
      return new StylePanelTopBarSimpleBinding((LinearLayout) rootView, caption, divider,
          nightWelfare, space, topLabelRight, topLefttime, topNewLabelRight);
    }
    // If, say, the divider lookup returned null, id still equals R.id.divider and the message ends
    // with its resource name in package:type/entry form, id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
