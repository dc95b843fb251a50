/*
 * Binds R.layout.copy_wx_layout, a LinearLayout root with two buttons found under the IDs cancel
 * and open_wx. inflate inflates the layout and calls bind. bind looks up cancel first, then
 * open_wx, and builds the binding only if both exist; otherwise it throws a NullPointerException
 * naming the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class CopyWxLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the ID cancel.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Found under the ID open_wx.
   */
  @NonNull
  public final Button openWxButton;

  public CopyWxLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button openWxButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.openWxButton = openWxButton;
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
  public static CopyWxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyWxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. The addView below attaches the view when asked,
    // so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.copy_wx_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyWxLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being tried. For example, if cancel is found but open_wx is not, id is open_wx
    // at the break and the message names it.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.open_wx;
      Button openWxButton = ViewBindings.findChildViewById(rootView, id);
      if (openWxButton == null) {
        break missingId;
      }

      return new CopyWxLayoutBinding((LinearLayout) rootView, cancelButton, openWxButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
