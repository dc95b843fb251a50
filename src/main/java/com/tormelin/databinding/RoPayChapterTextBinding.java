/*
 * Wraps the ro_pay_chapter_text layout in a holder that exposes its pay text, the purchase-hint
 * check box and the row around that box. inflate creates the views and hands the root to bind.
 * bind finds the three required children under that root by id and throws if any one of them is
 * absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RoPayChapterTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView payText;

  @NonNull
  public final CheckBox purchesHint;

  @NonNull
  public final LinearLayout purchesHintLayout;

  public RoPayChapterTextBinding(@NonNull LinearLayout rootView, @NonNull TextView payText,
      @NonNull CheckBox purchesHint, @NonNull LinearLayout purchesHintLayout) {
    this.rootView = rootView;
    this.payText = payText;
    this.purchesHint = purchesHint;
    this.purchesHintLayout = purchesHintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoPayChapterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoPayChapterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so bind receives the new root rather
    // than parent. Passing true for attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.ro_pay_chapter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoPayChapterTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order text, check box, layout. After a break, the value left in id names
    // the first one missing.
    missingId: {
      id = R.id.ro_pay_text;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.ro_purches_hint;
      CheckBox purchesHint = ViewBindings.findChildViewById(rootView, id);
      if (purchesHint == null) {
        break missingId;
      }

      id = R.id.ro_purches_hint_layout;
      LinearLayout purchesHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchesHintLayout == null) {
        break missingId;
      }

      return new RoPayChapterTextBinding((LinearLayout) rootView, payText, purchesHint,
          purchesHintLayout);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing check
    // box gives a message ending in id/ro_purches_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
