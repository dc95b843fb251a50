/*
 * Binds R.layout.exit_reading_layout_guide_right, a LinearLayout root with two TextViews. inflate
 * builds the tree. bind resolves tv_guide_content and then tv_guide_content_other, and either
 * constructs the binding or throws for the first one absent.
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

public final class ExitReadingLayoutGuideRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Uses the same ID, tv_guide_content, as the left guide layout. Lookups are scoped to the given
   * rootView, so each binding finds only its own view, as long as it is bound to its own tree.
   */
  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideContentOther;

  public ExitReadingLayoutGuideRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGuideContent, @NonNull TextView tvGuideContentOther) {
    this.rootView = rootView;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideContentOther = tvGuideContentOther;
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
  public static ExitReadingLayoutGuideRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutGuideRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off during inflation, so the returned root is always the LinearLayout; attaching
    // comes only from addView below.
    View root = inflater.inflate(R.layout.exit_reading_layout_guide_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutGuideRightBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_guide_content exists but tv_guide_content_other does not, id is
    // R.id.tv_guide_content_other when the block breaks, and the message names that second ID.
    missingId: {
      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_content_other;
      TextView tvGuideContentOther = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContentOther == null) {
        break missingId;
      }

      // Reached only when both text views were found; the cast requires a LinearLayout root.
      return new ExitReadingLayoutGuideRightBinding((LinearLayout) rootView, tvGuideContent,
          tvGuideContentOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
