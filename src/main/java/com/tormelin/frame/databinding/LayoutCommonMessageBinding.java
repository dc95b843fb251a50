/*
 * Binds the layout_common_message resource: a LinearLayout root with a close image, a title, a
 * panel and a JustifyTextView for the body text. inflate builds the view tree and passes it to
 * bind, which resolves each child by ID and constructs the holder. Callers that already have the
 * inflated view call bind directly. The holder keeps only these final references, so one instance
 * stays tied to one view tree.
 */
package com.tormelin.frame.databinding;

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

import com.tormelin.common.view.JustifyTextView;
import com.tormelin.frame.R;

/**
 * 通用消息提示框布局
 */
public final class LayoutCommonMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Bound to the view with ID message, so a layout using that ID for anything other than a
   * JustifyTextView fails the cast in bind.
   */
  @NonNull
  public final JustifyTextView messageText;

  @NonNull
  public final LinearLayout panelMsg;

  @NonNull
  public final TextView title;

  public LayoutCommonMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull JustifyTextView messageText, @NonNull LinearLayout panelMsg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.messageText = messageText;
    this.panelMsg = panelMsg;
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
  public static LayoutCommonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent this reaches addView on null and throws
    // NullPointerException. With false, parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_common_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMessageBinding bind(@NonNull View rootView) {
    // Lookups run close, message, panel_msg, title, and the first absent ID ends bind with a
    // NullPointerException naming that resource.
    int id = R.id.close;
    ImageView close = ViewBindings.findChildViewById(rootView, id);
    if (close == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.message;
    JustifyTextView messageText = ViewBindings.findChildViewById(rootView, id);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.panel_msg;
    LinearLayout panelMsg = ViewBindings.findChildViewById(rootView, id);
    if (panelMsg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The root is cast to LinearLayout last, so a tree missing a child reports the missing ID
    // before any root type mismatch.
    return new LayoutCommonMessageBinding((LinearLayout) rootView, close, messageText, panelMsg,
        title);
  }
}
