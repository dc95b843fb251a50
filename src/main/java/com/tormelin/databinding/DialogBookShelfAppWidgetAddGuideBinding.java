/*
 * Wraps the app-widget add-guide dialog layout, a FrameLayout root with two ImageViews, three
 * TextViews and a plain View used as a preview mask, in typed fields. The inflate methods build
 * the view tree and hand its root to bind. bind looks up the six children in a fixed order and
 * either returns a binding with every field filled or throws naming the first absent ID. After
 * that, getRoot and getRootLayout return the same FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogBookShelfAppWidgetAddGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The field names drop the iv_, tv_ and view_ prefixes of the layout IDs they are read from:
   * close comes from R.id.iv_close, and add comes from R.id.tv_add. A search of the layout for a
   * field name therefore finds nothing.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView title;

  @NonNull
  public final View previewMask;

  public DialogBookShelfAppWidgetAddGuideBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView close, @NonNull ImageView preview, @NonNull TextView add,
      @NonNull TextView other, @NonNull TextView title, @NonNull View previewMask) {
    this.rootLayout = rootLayout;
    this.close = close;
    this.preview = preview;
    this.add = add;
    this.other = other;
    this.title = title;
    this.previewMask = previewMask;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBookShelfAppWidgetAddGuideBinding bind(@NonNull View rootView) {
    // Lookups run in the order of the fields and stop at the first miss. If both tv_add and
    // tv_title are absent, the exception names only tv_add, because tv_title is never searched
    // for.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView add = ViewBindings.findChildViewById(rootView, R.id.tv_add);
      if (add == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView other = ViewBindings.findChildViewById(rootView, R.id.tv_other);
      if (other == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (title == null) {
        break missingId;
      }

      // previewMask is typed only as View, so any kind of view carrying this ID satisfies the
      // lookup.
      id = R.id.view_preview_mask;
      View previewMask = ViewBindings.findChildViewById(rootView, R.id.view_preview_mask);
      if (previewMask == null) {
        break missingId;
      }

      return new DialogBookShelfAppWidgetAddGuideBinding((FrameLayout) rootView, close, preview,
          add, other, title, previewMask);
    }
    // getResourceName gives the full package:type/entry form of the ID. That string is appended to
    // the fixed message text, so the exception identifies the absent view without a reader having
    // to decode a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBookShelfAppWidgetAddGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without parent layout parameters and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookShelfAppWidgetAddGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_book_shelf_app_widget_add_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
