/*
 * Binds page_item_newer_preview_msg, a LinearLayout root holding a single TextView with id remark.
 * Both inflate overloads lead into bind, which resolves remark among the root's descendants. If
 * remark is absent, bind throws a NullPointerException naming the id, so a returned binding always
 * has its remark field set.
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

public final class PageItemNewerPreviewMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView remark;

  /**
   * Accepts views without checking them; use bind to get the missing-view check.
   */
  public PageItemNewerPreviewMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView remark) {
    this.rootView = rootView;
    this.remark = remark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the inflater has no container to derive the root's
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_item_newer_preview_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after remark
      // has already been found.
      return new PageItemNewerPreviewMsgBinding((LinearLayout) rootView, remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
