/*
 * Binds the layout_paragraph_chapter_end_text layout, exposing its action and message text views
 * and the bg LinearLayout. Views come either from inflate, which creates the tree and delegates to
 * bind, or from bind called on an existing root. bind resolves action, bg and message in that
 * order and fails with a NullPointerException naming the first one it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutParagraphChapterEndTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView message;

  public LayoutParagraphChapterEndTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView action, @NonNull LinearLayout bg, @NonNull TextView message) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphChapterEndTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied, and the caller must attach
    // the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphChapterEndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_paragraph_chapter_end_text, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphChapterEndTextBinding bind(@NonNull View rootView) {
    int id;
    // For example, if action and bg exist but message does not, the third check breaks with id
    // equal to R.id.message, and that name ends up in the exception.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a FrameLayout.
      return new LayoutParagraphChapterEndTextBinding((FrameLayout) rootView, action, bg, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
