/*
 * Wraps the layout_paragraph_chapter_end_praise layout, whose only required child is the action
 * text view. inflate builds the view tree and passes its root to bind. bind looks up action and
 * either returns a binding holding the root and action, or throws a NullPointerException naming
 * the missing id.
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

public final class LayoutParagraphChapterEndPraiseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  public LayoutParagraphChapterEndPraiseBinding(@NonNull FrameLayout rootView,
      @NonNull TextView action) {
    this.rootView = rootView;
    this.action = action;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphChapterEndPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphChapterEndPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params, but attaching is done separately, so the returned
    // root is the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.layout_paragraph_chapter_end_praise, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphChapterEndPraiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // Reached only when action was found; the cast requires the root to be a FrameLayout.
      return new LayoutParagraphChapterEndPraiseBinding((FrameLayout) rootView, action);
    }
    // With a single lookup, id here can only be R.id.action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
