/*
 * Binds the dialog_welfare_info layout, a FrameLayout root with seven required children, to typed
 * fields. inflate builds the tree and calls bind, and bind can also wrap an existing tree. Lookups
 * run in a fixed order, and the first absent id ends the process with a NullPointerException
 * naming it. A returned binding therefore always holds all seven views.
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

public final class DialogWelfareInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView dayRemark;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final ImageView imgUrlTop;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView title;

  /**
   * Copies the given views into final fields without checks; bind passes only non-null views.
   */
  public DialogWelfareInfoBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout bg,
      @NonNull TextView btn, @NonNull TextView dayRemark, @NonNull ImageView imgUrl,
      @NonNull ImageView imgUrlTop, @NonNull TextView remark, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.btn = btn;
    this.dayRemark = dayRemark;
    this.imgUrl = imgUrl;
    this.imgUrlTop = imgUrlTop;
    this.remark = remark;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and leaves the root unattached; the caller is responsible for adding
   * it to a container.
   */
  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the result is the layout root;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_welfare_info, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id first, so a break carries the id of the first missing view out of the
    // block.
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The id names are used exactly as declared in the layout, in camelCase unlike the other
      // ids, and the field names follow them.
      id = R.id.dayRemark;
      TextView dayRemark = ViewBindings.findChildViewById(rootView, id);
      if (dayRemark == null) {
        break missingId;
      }

      id = R.id.imgUrl;
      ImageView imgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgUrl == null) {
        break missingId;
      }

      id = R.id.imgUrlTop;
      ImageView imgUrlTop = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlTop == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogWelfareInfoBinding((FrameLayout) rootView, bg, btn, dayRemark, imgUrl,
          imgUrlTop, remark, title);
    }
    // Example: if bg, btn and dayRemark are found but imgUrl is not, id holds R.id.imgUrl and the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
