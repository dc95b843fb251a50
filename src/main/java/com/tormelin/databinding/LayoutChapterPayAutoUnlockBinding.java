/*
 * Inflates or wraps the layout_chapter_pay_auto_unlock view tree and keeps final, typed references
 * to its ConstraintLayout root, the check_hint TextView and the img_check_hint ImageView. Both
 * inflate overloads finish in bind. bind is the only place a missing child is detected, so a
 * caller gets either a fully filled binding or an exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayAutoUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final ImageView imgCheckHint;

  public LayoutChapterPayAutoUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkHint, @NonNull ImageView imgCheckHint) {
    this.rootView = rootView;
    this.checkHint = checkHint;
    this.imgCheckHint = imgCheckHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that parent only supplies layout parameters. The addView
    // below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_auto_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up. A break out of this block therefore leaves
    // it naming the first child that could not be found.
    missingId: {
      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new LayoutChapterPayAutoUnlockBinding((ConstraintLayout) rootView, checkHint,
          imgCheckHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
