/*
 * Holds typed references to the eleven id-tagged children of the style_top_txt_new layout, plus
 * the root. The root is stored twice, as rootView and as rootContainer. inflate builds the tree
 * and delegates to bind. bind fetches each child in a fixed order and throws at the first missing
 * one, naming it. As a result, a binding exists only when every child is present with the expected
 * class and the root is a LinearLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleTopTxtNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView author;

  @NonNull
  public final TextView category;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  /**
   * Filled by an id lookup that expects a RelativeLayout; a different view class under panel_cover
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout panelCover;

  @NonNull
  public final RelativeLayout panelLabel;

  /**
   * Never looked up: bind assigns the root itself, so this field and rootView always refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final IconView rightInfo;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView sort;

  public StyleTopTxtNewBinding(@NonNull LinearLayout rootView, @NonNull IconView author,
      @NonNull TextView category, @NonNull StyleBookCoverView cover, @NonNull TextView introduce,
      @NonNull TextView name, @NonNull RelativeLayout panelCover, @NonNull RelativeLayout panelLabel,
      @NonNull LinearLayout rootContainer, @NonNull IconView rightInfo, @NonNull TextView score,
      @NonNull TextView sort) {
    this.rootView = rootView;
    this.author = author;
    this.category = category;
    this.cover = cover;
    this.introduce = introduce;
    this.name = name;
    this.panelCover = panelCover;
    this.panelLabel = panelLabel;
    this.rootContainer = rootContainer;
    this.rightInfo = rightInfo;
    this.score = score;
    this.sort = sort;
  }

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
  public static StyleTopTxtNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTopTxtNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects;
    // parent only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.style_top_txt_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTopTxtNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id set to the view just searched for; the return at the end is reached
    // only when all ten lookups succeed.
    missingId: {
      id = R.id.author;
      IconView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.cover;
      // Assigning to StyleBookCoverView casts the found view, so a view of another class with the
      // cover id throws ClassCastException here.
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.panel_cover;
      RelativeLayout panelCover = ViewBindings.findChildViewById(rootView, id);
      if (panelCover == null) {
        break missingId;
      }

      id = R.id.panel_label;
      RelativeLayout panelLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel == null) {
        break missingId;
      }

      // The cast runs after seven lookups, so a non-LinearLayout root throws ClassCastException
      // before rightInfo, score and sort are checked. id still holds R.id.panel_label, but no
      // break follows, so it is never reported.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.rightInfo;
      IconView rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      // rootContainer fills both the rootView and the rootContainer parameters.
      return new StyleTopTxtNewBinding(rootContainer, author, category, cover, introduce, name,
          panelCover, panelLabel, rootContainer, rightInfo, score, sort);
    }
    // For example, a layout lacking score but with the ten views before it present gives a message
    // ending in id/score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
