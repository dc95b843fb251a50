/*
 * Holds the four text views of the realvoicebuydialog layout under a FrameLayout root. inflate
 * builds the layout and passes its root to bind. bind finds button1, button2, check and text in
 * that order and throws, naming the first one missing; the constructor only stores what it is
 * given.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RealvoicebuydialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView text;

  /**
   * Does no lookup or null check; the argument order must match the one bind uses.
   */
  public RealvoicebuydialogBinding(@NonNull FrameLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView check, @NonNull TextView text) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.check = check;
    this.text = text;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RealvoicebuydialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealvoicebuydialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; it is not attached until addView, and
    // that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.realvoicebuydialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealvoicebuydialogBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast makes a root that is not a FrameLayout fail here with a ClassCastException.
      return new RealvoicebuydialogBinding((FrameLayout) rootView, button1, button2, check, text);
    }
    // id holds the last lookup tried, e.g. R.id.check when button1 and button2 were found, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
