/*
 * Binds the chapter_jump_dialog layout to typed fields: a LinearLayout root with a complete
 * button, a WheelView picker and an inner LinearLayout named test. The inflate overloads inflate
 * the layout and hand the root to bind. bind resolves each view by id and throws with the missing
 * id's resource name when one is absent.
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
import com.tormelin.wheel.widget.WheelView;

/**
 * A view binding for the layout file chapter_jump_dialog.xml
 */
public final class ChapterJumpDialogBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  /**
   * Refers to the same LinearLayout as rootView; bind takes it from the root rather than searching
   * by id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final WheelView picker;

  @NonNull
  public final LinearLayout test;

  public ChapterJumpDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComplete,
      @NonNull LinearLayout content, @NonNull WheelView picker, @NonNull LinearLayout test) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.content = content;
    this.picker = picker;
    this.test = test;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterJumpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterJumpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply; attachment, if
    // requested, happens separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chapter_jump_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterJumpDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // The content view is the root itself, so it is cast rather than looked up; a search among
      // the root's children would not match the root, and this step cannot break out of the block.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.picker;
      WheelView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.test;
      LinearLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      return new ChapterJumpDialogBinding((LinearLayout) rootView, btnComplete, content, picker,
          test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
