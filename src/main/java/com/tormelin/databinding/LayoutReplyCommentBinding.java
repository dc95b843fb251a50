/*
 * Binds the layout_reply_comment layout. Its LinearLayout root holds an edit field, a navigation
 * bar, a resizable bottom panel, a smiley container and view, and a type-selector image inside its
 * own LinearLayout. Both inflate methods end in bind, which finds seven children by id in order
 * and throws on the first missing one. The root is stored twice, as rootView and as rootContainer,
 * and both refer to the same LinearLayout object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ResizeLayout;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;

public final class LayoutReplyCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ResizeLayout panelBottom;

  /**
   * Set in bind to the root view itself, so it is the same object as rootView rather than a
   * separate child.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout smileyContainer;

  @NonNull
  public final SmileyView smileyView;

  public LayoutReplyCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected, @NonNull LinearLayout chatLayoutTypeSelected,
      @NonNull SpanEditText editTextContent, @NonNull NavigationBar navigationBar,
      @NonNull ResizeLayout panelBottom, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout smileyContainer, @NonNull SmileyView smileyView) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.editTextContent = editTextContent;
    this.navigationBar = navigationBar;
    this.panelBottom = panelBottom;
    this.rootContainer = rootContainer;
    this.smileyContainer = smileyContainer;
    this.smileyView = smileyView;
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
  public static LayoutReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation leaves attachment to the attachToParent flag. A non-null parent still
    // gives the root its layout params.
    View root = inflater.inflate(R.layout.layout_reply_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyCommentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labelled block exits early on the first null lookup. For example, if navigationBar is
    // missing, panel_bottom and later ids are never searched, and the message names navigationBar.
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.chat_layout_type_selected;
      LinearLayout chatLayoutTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatLayoutTypeSelected == null) {
        break missingId;
      }

      id = R.id.editText_content;
      SpanEditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      ResizeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      // Taken from rootView directly instead of by id, because findChildViewById only searches
      // beneath the view it is given and could not return the root itself. It needs no null check,
      // since rootView is required to be non-null.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.smiley_container;
      LinearLayout smileyContainer = ViewBindings.findChildViewById(rootView, id);
      if (smileyContainer == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout both here and for rootContainer. A root of another class
      // fails at the earlier cast with ClassCastException, even before the smiley lookups run.
      return new LayoutReplyCommentBinding((LinearLayout) rootView, chatImgTypeSelected,
          chatLayoutTypeSelected, editTextContent, navigationBar, panelBottom, rootContainer,
          smileyContainer, smileyView);
    }
    // Runs only after a break, and id still holds the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
