/*
 * Holds typed references to the children of the style_top_txt_xmly layout: a cover, name and
 * introduce text, a label panel, and two icon views. The root is also kept as rootContainer. Both
 * inflate overloads create the tree and pass its root to bind. bind resolves six children by id
 * and throws on the first missing one, so the constructor only ever receives non-null views.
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

public final class StyleTopTxtXmlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView chapter;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout panelLabel;

  /**
   * Filled in bind with the root itself, not a child; it is always the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final IconView player;

  public StyleTopTxtXmlyBinding(@NonNull LinearLayout rootView, @NonNull IconView chapter,
      @NonNull StyleBookCoverView cover, @NonNull TextView introduce, @NonNull TextView name,
      @NonNull RelativeLayout panelLabel, @NonNull LinearLayout rootContainer,
      @NonNull IconView player) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.cover = cover;
    this.introduce = introduce;
    this.name = name;
    this.panelLabel = panelLabel;
    this.rootContainer = rootContainer;
    this.player = player;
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
  public static StyleTopTxtXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTopTxtXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns this layout's root rather than parent; parent
    // only shapes the root's layout params until the optional addView.
    View root = inflater.inflate(R.layout.style_top_txt_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTopTxtXmlyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id at the failed lookup; the return needs all six views to be found.
    missingId: {
      id = R.id.chapter;
      IconView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.cover;
      // The assignment casts to StyleBookCoverView, so a view of another class with the cover id
      // throws ClassCastException, not the missing-view error.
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

      id = R.id.panel_label;
      RelativeLayout panelLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel == null) {
        break missingId;
      }

      // The cast comes before the player lookup, so a non-LinearLayout root throws
      // ClassCastException even when player is missing. id still holds R.id.panel_label here, but
      // it is not reported.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.player;
      IconView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // rootContainer is passed as both the root and the container field.
      return new StyleTopTxtXmlyBinding(rootContainer, chapter, cover, introduce, name, panelLabel,
          rootContainer, player);
    }
    // If player is the only view missing, id equals R.id.player and the message ends with that
    // resource name, id/player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
