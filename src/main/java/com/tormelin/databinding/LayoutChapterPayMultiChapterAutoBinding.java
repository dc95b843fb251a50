/*
 * Binds the layout_chapter_pay_multi_chapter_auto layout, a LinearLayout root with an ImageView
 * and a TextView, to typed fields. inflate builds the tree and calls bind. bind looks up the two
 * ids in order and either returns the binding or throws, naming the first id that has no view.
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

public final class LayoutChapterPayMultiChapterAutoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imgMulityCheckHint;

  @NonNull
  public final TextView mulityCheckHint;

  public LayoutChapterPayMultiChapterAutoBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView imgMulityCheckHint, @NonNull TextView mulityCheckHint) {
    this.rootLayout = rootLayout;
    this.imgMulityCheckHint = imgMulityCheckHint;
    this.mulityCheckHint = mulityCheckHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayMultiChapterAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMultiChapterAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_multi_chapter_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMultiChapterAutoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // If img_mulity_check_hint is missing, the block exits with id still set to it, and
    // mulity_check_hint is never looked up.
    missingId: {
      id = R.id.img_mulity_check_hint;
      ImageView imgMulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgMulityCheckHint == null) {
        break missingId;
      }

      id = R.id.mulity_check_hint;
      TextView mulityCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (mulityCheckHint == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires rootView to be a LinearLayout,
      // otherwise it throws ClassCastException.
      return new LayoutChapterPayMultiChapterAutoBinding((LinearLayout) rootView, imgMulityCheckHint,
          mulityCheckHint);
    }
    // Reached only via break; turns id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
