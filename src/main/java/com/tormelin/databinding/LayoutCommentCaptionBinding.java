/*
 * Binds the comment caption layout, whose root is a LinearLayout, to typed fields for its three
 * caption texts and its container. bind finds the three TextViews by ID in order and throws on the
 * first one missing, naming its ID. inflate builds the view from layout_comment_caption first and
 * then runs bind on it.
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

public final class LayoutCommentCaptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * Not looked up by ID: bind casts the root into this field, so container and rootView are the
   * same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subCaption;

  @NonNull
  public final TextView tabBtnCaption;

  public LayoutCommentCaptionBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull LinearLayout container, @NonNull TextView subCaption,
      @NonNull TextView tabBtnCaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.container = container;
    this.subCaption = subCaption;
    this.tabBtnCaption = tabBtnCaption;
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
  public static LayoutCommentCaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root itself fills container because findChildViewById never matches the root. This
      // cast runs before subCaption and tabBtnCaption are searched, so a root of another type
      // throws ClassCastException before those two IDs are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.subCaption;
      TextView subCaption = ViewBindings.findChildViewById(rootView, id);
      if (subCaption == null) {
        break missingId;
      }

      id = R.id.tabBtnCaption;
      TextView tabBtnCaption = ViewBindings.findChildViewById(rootView, id);
      if (tabBtnCaption == null) {
        break missingId;
      }

      return new LayoutCommentCaptionBinding((LinearLayout) rootView, caption, container, subCaption,
          tabBtnCaption);
    }
    // getResourceName turns the stored id back into its resource name. For example, if only
    // caption was found, the name of subCaption is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCommentCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching happens below. So attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_comment_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
