/*
 * Binds R.layout.remark_item_layout, a LinearLayout-rooted item with a rounded image, a title, a
 * subtitle and a right-hand text. inflate inflates the layout unattached, adds it to a parent on
 * request and then calls bind. bind looks up the four children by id in a fixed order, casts the
 * root and builds the binding. If a child is missing, it throws a NullPointerException carrying
 * that child's resource name.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class RemarkItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public RemarkItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView image,
      @NonNull TextView rightText, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.rightText = rightText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits an item whose caller adds it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item's own root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.remark_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkItemLayoutBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run image, right_text, sub_title, title; the first one that returns null decides
      // which id ends up in the error.
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException once all four children have been found.
      return new RemarkItemLayoutBinding((LinearLayout) rootView, image, rightText, subTitle,
          title);
    }
    // Reached only by a break; the id still holds the failed lookup, and getResourceName turns it
    // into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
