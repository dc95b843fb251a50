/*
 * Binds one file list item layout, a LinearLayout root holding ten children: a FrameLayout, two
 * inner LinearLayouts, five TextViews and two ImageViews. inflate builds the row and passes its
 * root to bind. bind looks each child up by id in a fixed order and builds the binding only if all
 * ten exist. The first absent child stops the search with a NullPointerException naming that id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FileListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Comes from the id FrameLayout01, which starts with a capital letter; the field differs from it
   * only in that first letter, as linearLayout02 and linearLayout03 do.
   */
  @NonNull
  public final FrameLayout frameLayout01;

  @NonNull
  public final LinearLayout linearLayout02;

  @NonNull
  public final LinearLayout linearLayout03;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView checkIcon;

  /**
   * Filled from the view with id discript, so the field name and the layout id differ. Searching
   * the layout for description will not find it.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileType;

  @NonNull
  public final ImageView moreFile;

  @NonNull
  public final TextView name;

  /**
   * Stores the references without checks. Five parameters are TextView and two are ImageView, so a
   * swapped argument compiles and silently binds the wrong view.
   */
  public FileListItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout01,
      @NonNull LinearLayout linearLayout02, @NonNull LinearLayout linearLayout03,
      @NonNull TextView check, @NonNull TextView checkIcon, @NonNull TextView description,
      @NonNull ImageView fileIcon, @NonNull TextView fileType, @NonNull ImageView moreFile,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.frameLayout01 = frameLayout01;
    this.linearLayout02 = linearLayout02;
    this.linearLayout03 = linearLayout03;
    this.check = check;
    this.checkIcon = checkIcon;
    this.description = description;
    this.fileIcon = fileIcon;
    this.fileType = fileType;
    this.moreFile = moreFile;
    this.name = name;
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
  public static FileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes are dropped, so a caller adding the row
    // to a list must supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred by passing false. A non-null parent here gives the row layout
    // parameters suited to that container.
    View root = inflater.inflate(R.layout.file_list_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to search, so a break leaves id naming the first missing
    // child. For example, if check is found but checkIcon is not, the message names checkIcon.
    missingId: {
      id = R.id.FrameLayout01;
      FrameLayout frameLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout linearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout03;
      LinearLayout linearLayout03 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout03 == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      TextView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The layout id is discript even though the field is called description; this is the only
      // place that links the two.
      id = R.id.discript;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_type;
      TextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.more_file;
      ImageView moreFile = ViewBindings.findChildViewById(rootView, id);
      if (moreFile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout, after all ten children
      // were found.
      return new FileListItemBinding((LinearLayout) rootView, frameLayout01, linearLayout02,
          linearLayout03, check, checkIcon, description, fileIcon, fileType, moreFile, name);
    }
    // Only break reaches this line; getResourceName converts id into the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
