/*
 * Wraps an inflated voice_menu_layout tree and keeps a typed reference to its update text view, so
 * callers skip repeated lookups. Callers either go through inflate, which builds the tree and then
 * calls bind, or pass an already inflated root straight to bind. bind resolves the child and
 * builds the instance, or throws if the child is absent, so a returned binding never holds a null
 * field.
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

public final class VoiceMenuLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView update;

  public VoiceMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView update) {
    this.rootView = rootView;
    this.update = update;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static VoiceMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, while
    // attaching is done by hand below; with attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.voice_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMenuLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before the lookup so that a break leaves the missing view's id for the error
      // message after the block.
      id = R.id.update;
      TextView update = (TextView) ViewBindings.findChildViewById(rootView, R.id.update);
      if (update == null) {
        break missingId;
      }
      // rootView must be a LinearLayout; any other root type throws ClassCastException here.
      return new VoiceMenuLayoutBinding((LinearLayout) rootView, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
