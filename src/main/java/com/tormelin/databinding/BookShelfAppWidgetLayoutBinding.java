/*
 * Binds book_shelf_app_widget_layout, keeping final references to its LinearLayout root and the
 * header, sign-in and content views beneath it. The inflate overloads inflate the layout and call
 * bind. bind finds six children by id, takes a seventh reference straight from the root, and
 * builds the binding only if every lookup succeeds.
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

public final class BookShelfAppWidgetLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSignin;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * The same object as rootView, taken from the root itself rather than found by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layoutSignin;

  @NonNull
  public final TextView tvSignin;

  public BookShelfAppWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSignin, @NonNull FrameLayout layoutContent,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutSignin, @NonNull TextView tvSignin) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSignin = ivSignin;
    this.layoutContent = layoutContent;
    this.layoutHeader = layoutHeader;
    this.rootLayout = rootLayout;
    this.layoutSignin = layoutSignin;
    this.tvSignin = tvSignin;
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

  /**
   * Inflates with no parent, so the caller must add the returned root to a container itself.
   */
  @NonNull
  public static BookShelfAppWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added to parent only once, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.book_shelf_app_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfAppWidgetLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // id is updated before each lookup, and the first null leaves the block with that id. For
    // example, a layout lacking layout_header but holding iv_logo, iv_signin and layout_content
    // ends with id equal to R.id.layout_header.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_signin;
      ImageView ivSignin = ViewBindings.findChildViewById(rootView, id);
      if (ivSignin == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // A cast rather than a lookup, placed after the first four lookups. If one of those views is
      // missing, that is reported before a wrong root type can throw ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.layout_signin;
      LinearLayout layoutSignin = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignin == null) {
        break missingId;
      }

      id = R.id.tv_signin;
      TextView tvSignin = ViewBindings.findChildViewById(rootView, id);
      if (tvSignin == null) {
        break missingId;
      }

      // Reached only after all six id lookups succeeded; rootView and rootLayout passed here are
      // the same object.
      return new BookShelfAppWidgetLayoutBinding((LinearLayout) rootView, ivLogo, ivSignin,
          layoutContent, layoutHeader, rootLayout, layoutSignin, tvSignin);
    }
    // Converts the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
