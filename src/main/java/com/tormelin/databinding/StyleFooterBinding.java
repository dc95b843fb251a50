/*
 * Binds the style_footer layout: a FrameLayout root holding a progress bar and a text view used as
 * the load-more control. Both inflate overloads end in bind, which finds both children by id and
 * throws, naming the first one that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final TextView loadMoreButton;

  public StyleFooterBinding(@NonNull FrameLayout rootLayout, @NonNull ProgressBar loadMoreProgress,
      @NonNull TextView loadMoreButton) {
    this.rootLayout = rootLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.loadMoreButton = loadMoreButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach on its own; attachment happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Suppose bar_load_more is present but btn_load_more is not. Then id has already moved to
    // R.id.btn_load_more when the block is left, so the thrown message names that id rather than
    // the first.
    missingId: {
      id = R.id.bar_load_more;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.btn_load_more;
      TextView loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      // Casting the root means this binding fits only layouts whose root is a FrameLayout; any
      // other root throws ClassCastException.
      return new StyleFooterBinding((FrameLayout) rootView, loadMoreProgress, loadMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
