/*
 * Gives typed access to the eight required children of the dialogviewutil layout, whose root must
 * be a RelativeLayout. Inflating through either inflate overload ends in bind, which is also the
 * entry point for a root created elsewhere. bind resolves each id in turn and returns the binding
 * only once every child is found. Otherwise it throws a NullPointerException carrying the resource
 * name of the missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogviewutilBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout appendix;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  /**
   * Keeps the given references as they are; non-null values are guaranteed only when the binding
   * is built by bind.
   */
  public DialogviewutilBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout appendix,
      @NonNull View bottomSpace, @NonNull TextView button1, @NonNull TextView button2,
      @NonNull FrameLayout content, @NonNull ImageView exit, @NonNull LinearLayout main,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appendix = appendix;
    this.bottomSpace = bottomSpace;
    this.button1 = button1;
    this.button2 = button2;
    this.content = content;
    this.exit = exit;
    this.main = main;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogviewutilBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogviewutilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the root, while a non-null parent still supplies
    // layout parameters. Attaching is left to the addView call, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogviewutil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogviewutilBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the first missing view is reported. If content is absent, the break leaves id as the
    // content id, and later lookups such as exit and main are never tried.
    missingId: {
      id = R.id.appendix;
      // The found view is cast to the declared type through the assignment, so a view with this id
      // but of another class throws ClassCastException here.
      FrameLayout appendix = ViewBindings.findChildViewById(rootView, id);
      if (appendix == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's root
      // changes type.
      return new DialogviewutilBinding((RelativeLayout) rootView, appendix, bottomSpace, button1,
          button2, content, exit, main, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
