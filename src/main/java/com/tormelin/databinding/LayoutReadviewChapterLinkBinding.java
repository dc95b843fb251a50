/*
 * Binds the layout_readview_chapter_link layout, a ChapterLinkView root that holds an ImageView
 * and a TextView. Both inflate methods end in bind, which finds the two children by id and returns
 * a binding that simply holds them.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ChapterLinkView;

public final class LayoutReadviewChapterLinkBinding implements ViewBinding {
  @NonNull
  public final ChapterLinkView rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView text;

  public LayoutReadviewChapterLinkBinding(@NonNull ChapterLinkView rootView,
      @NonNull ImageView leftIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.text = text;
  }

  /**
   * Returns the same object as getRoot, but typed as ChapterLinkView rather than View.
   */
  @NonNull
  public ChapterLinkView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadviewChapterLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadviewChapterLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so attachment happens only through the addView below. The parent, if
    // given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_readview_chapter_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up left_icon, then text. If left_icon is absent, text is never searched and the
   * exception names left_icon.
   */
  @NonNull
  public static LayoutReadviewChapterLinkBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to ChapterLinkView only after both children are found, so a wrong root
      // class surfaces as ClassCastException.
      return new LayoutReadviewChapterLinkBinding((ChapterLinkView) rootView, leftIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
