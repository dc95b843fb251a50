/*
 * Inflates the paragraph_mark_layout resource and keeps typed references to its LinearLayout root
 * and eleven named views inside it, among them a SpanEditText, a SmileyView inside its own
 * container, a NavigationBar and a ResizeLayout bottom panel. Both inflate overloads lead into
 * bind, which resolves every child by id before building the holder, so a caller gets either a
 * fully populated instance or an exception. All fields are final and set once in the constructor,
 * and getRoot returns the top view for callers to place on screen.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ResizeLayout;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;

public final class BeltaVoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final TextView markType;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView numCount;

  @NonNull
  public final ResizeLayout panelBottom;

  @NonNull
  public final TextView paraSend;

  @NonNull
  public final TextView paraStr;

  @NonNull
  public final LinearLayout smileyContainer;

  @NonNull
  public final SmileyView smileyView;

  public BeltaVoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected,
      @NonNull LinearLayout chatLayoutTypeSelected, @NonNull SpanEditText editTextContent,
      @NonNull TextView markType, @NonNull NavigationBar navigationBar, @NonNull TextView numCount,
      @NonNull ResizeLayout panelBottom, @NonNull TextView paraSend, @NonNull TextView paraStr,
      @NonNull LinearLayout smileyContainer, @NonNull SmileyView smileyView) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.editTextContent = editTextContent;
    this.markType = markType;
    this.navigationBar = navigationBar;
    this.numCount = numCount;
    this.panelBottom = panelBottom;
    this.paraSend = paraSend;
    this.paraStr = paraStr;
    this.smileyContainer = smileyContainer;
    this.smileyView = smileyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeltaVoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeltaVoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when a parent is given. The parent only supplies layout
    // params for the root, and attaching happens explicitly below, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.paragraph_mark_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers that
      // attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeltaVoLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the error message below reports.
    int id;
    // Each lookup leaves this labeled block on the first null, so later ids are never searched.
    // For example, if num_count is absent, id equals R.id.num_count when the block exits, and the
    // lookups from panel_bottom onward do not run.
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

      id = R.id.mark_type;
      TextView markType = ViewBindings.findChildViewById(rootView, id);
      if (markType == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.num_count;
      TextView numCount = ViewBindings.findChildViewById(rootView, id);
      if (numCount == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      ResizeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.para_send;
      TextView paraSend = ViewBindings.findChildViewById(rootView, id);
      if (paraSend == null) {
        break missingId;
      }

      id = R.id.paraStr;
      TextView paraStr = ViewBindings.findChildViewById(rootView, id);
      if (paraStr == null) {
        break missingId;
      }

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

      // This line is reached only when all eleven lookups succeeded. The cast assumes the layout's
      // top element is a LinearLayout and throws ClassCastException otherwise.
      return new BeltaVoLayoutBinding((LinearLayout) rootView, chatImgTypeSelected,
          chatLayoutTypeSelected, editTextContent, markType, navigationBar, numCount, panelBottom,
          paraSend, paraStr, smileyContainer, smileyView);
    }
    // getResourceName gives the full name in package:type/entry form, ending in id/num_count for
    // the example above, so the message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
