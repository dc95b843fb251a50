/*
 * Inflates or wraps the text_mirilia_loading layout, a LinearLayout root with one TextView child,
 * and exposes both as final fields. bind does the single lookup, and both inflate overloads
 * delegate to it.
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

/**
 * Binding for the layout text_mirilia_loading, whose only required child is identifyLabel.
 */
public final class TextMiriliaLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView identifyLabel;

  public TextMiriliaLoadingBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView identifyLabel) {
    this.rootLayout = rootLayout;
    this.identifyLabel = identifyLabel;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextMiriliaLoadingBinding bind(@NonNull View view) {
    int id;
    // With a single lookup, the labeled block has one exit by break: a missing identify_label
    // leaves id equal to R.id.identify_label for the error message below.
    missingId: {
      id = R.id.identify_label;
      TextView identifyLabel = ViewBindings.findChildViewById(view, id);
      if (identifyLabel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new TextMiriliaLoadingBinding((LinearLayout) view, identifyLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextMiriliaLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMiriliaLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_mirilia_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
