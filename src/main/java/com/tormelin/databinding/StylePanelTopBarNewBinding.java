/*
 * Binds the style_panel_top_bar_new layout: a ConstraintLayout root with a caption, an icon view
 * and a countdown view. bind finds the three children in order and throws, naming the first one
 * that is absent. Both inflate overloads end there.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final IconView rightText;

  /**
   * Uses R.id.top_lefttime, the same id StylePanelTopBarBinding binds to its countdown field. Each
   * binding searches only under its own root, so the shared id does not clash.
   */
  @NonNull
  public final CountdownView topLeftTime;

  public StylePanelTopBarNewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView caption, @NonNull IconView rightText,
      @NonNull CountdownView topLeftTime) {
    this.rootLayout = rootLayout;
    this.caption = caption;
    this.rightText = rightText;
    this.topLeftTime = topLeftTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StylePanelTopBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root reaches bind directly. addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_panel_top_bar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if caption exists but right_text does not, id is R.id.right_text at the break
    // and the message names that resource.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.right_text;
      IconView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.top_lefttime;
      CountdownView topLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (topLeftTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new StylePanelTopBarNewBinding((ConstraintLayout) rootView, caption, rightText,
          topLeftTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
