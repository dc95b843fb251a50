/*
 * Binds R.layout.exit_reading_layout_guide_left, a FrameLayout root with one TextView,
 * tv_guide_content. inflate creates the tree, and bind either resolves that single ID or throws
 * naming it.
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

public final class ExitReadingLayoutGuideLeftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvGuideContent;

  public ExitReadingLayoutGuideLeftBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvGuideContent) {
    this.rootView = rootView;
    this.tvGuideContent = tvGuideContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutGuideLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutGuideLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the result is this layout's root; attachToParent true then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.exit_reading_layout_guide_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutGuideLeftBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any exception thrown after this block names tv_guide_content.
    missingId: {
      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root class throws
      // ClassCastException instead.
      return new ExitReadingLayoutGuideLeftBinding((FrameLayout) rootView, tvGuideContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
