/*
 * Exposes the views of the title layout: a RelativeLayout root, a text view and a progress bar.
 * inflate produces the tree, and bind fills the fields or throws with the resource name of the
 * first child it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, because bind passes one object for both.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ProgressBar titleProgressBar;

  public TitleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull TextView leftText, @NonNull ProgressBar titleProgressBar) {
    this.rootView = rootView;
    this.root = root;
    this.leftText = leftText;
    this.titleProgressBar = titleProgressBar;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, while a given parent still sets the root's layout
    // parameters. addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if both children exist.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.title_progress_bar;
      ProgressBar titleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (titleProgressBar == null) {
        break missingId;
      }

      return new TitleBinding(root, root, leftText, titleProgressBar);
    }
    // With left_text present but title_progress_bar absent, id equals R.id.title_progress_bar
    // here, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
