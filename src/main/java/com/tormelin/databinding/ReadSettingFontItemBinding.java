/*
 * Binds the read_setting_font_item tree: a ConstraintLayout root with three TextViews and three
 * ImageViews. The inflate overloads create the tree and call bind. bind resolves the six children
 * in a fixed order, casts the root and builds the instance. When a child is missing, bind stops at
 * the first one and throws with that id's resource name.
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

public final class ReadSettingFontItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadProgress;

  @NonNull
  public final ImageView downloadView;

  @NonNull
  public final ImageView nameImg;

  @NonNull
  public final ImageView selView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  public ReadSettingFontItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadProgress, @NonNull ImageView downloadView,
      @NonNull ImageView nameImg, @NonNull ImageView selView, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadView = downloadView;
    this.nameImg = nameImg;
    this.selView = selView;
    this.tip = tip;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same object as getRoot, kept as ConstraintLayout so callers avoid a cast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSettingFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSettingFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout parameters, with the attach done
    // separately below.
    View root = inflater.inflate(R.layout.read_setting_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSettingFontItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run download_progress, download_view, name_img, sel_view, tip, title. If sel_view
      // and title are both missing, the error names sel_view.
      id = R.id.download_progress;
      TextView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_view;
      // The ImageView type comes from this declaration, so a different class under download_view
      // throws ClassCastException rather than returning null.
      ImageView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.name_img;
      ImageView nameImg = ViewBindings.findChildViewById(rootView, id);
      if (nameImg == null) {
        break missingId;
      }

      id = R.id.sel_view;
      ImageView selView = ViewBindings.findChildViewById(rootView, id);
      if (selView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class fails this cast after all six
      // children are found.
      return new ReadSettingFontItemBinding((ConstraintLayout) rootView, downloadProgress,
          downloadView, nameImg, selView, tip, title);
    }
    // id still holds the failed lookup's value when the block is left through break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
