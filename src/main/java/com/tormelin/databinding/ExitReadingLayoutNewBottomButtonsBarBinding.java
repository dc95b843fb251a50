/*
 * Keeps typed references to the three action views of one inflated bottom bar layout: dislike and
 * like buttons plus a read text view. A caller either calls inflate, which builds the views and
 * passes the root to bind, or hands an already inflated root straight to bind. bind looks up each
 * child by id and stops at the first one it cannot find, throwing a NullPointerException that
 * names it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ExitReadingLayoutNewBottomButtonsBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDislike;

  @NonNull
  public final Button btnLike;

  @NonNull
  public final TextView btnRead;

  /**
   * Stores the references exactly as given, with no checks, so a caller that skips bind must pass
   * views taken from this same layout.
   */
  public ExitReadingLayoutNewBottomButtonsBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDislike, @NonNull Button btnLike, @NonNull TextView btnRead) {
    this.rootView = rootView;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.btnRead = btnRead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutNewBottomButtonsBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutNewBottomButtonsBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters for the root's layout attributes. Attaching, when asked for,
    // happens in the next step.
    View root = inflater.inflate(R.layout.exit_reading_layout_new_bottom_buttons_bar, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutNewBottomButtonsBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    missingId: {
      id = R.id.btn_dislike;
      Button btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      Button btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_read;
      TextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ExitReadingLayoutNewBottomButtonsBarBinding((LinearLayout) rootView, btnDislike,
          btnLike, btnRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
