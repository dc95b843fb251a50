/*
 * Wraps the voice_chapter_buy_item layout, a RelativeLayout root with a TextView and a
 * LeanTextView. inflate creates the tree, and bind looks up both children, throwing a
 * NullPointerException with the missing id's name if either is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.LeanTextView;

public final class VoiceChapterBuyItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final LeanTextView discount;

  public VoiceChapterBuyItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView content, @NonNull LeanTextView discount) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.discount = discount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VoiceChapterBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChapterBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. addView below attaches the root when requested and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.voice_chapter_buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChapterBuyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discount;
      // The generic result is cast to LeanTextView on assignment. A view with this id but of
      // another type therefore throws ClassCastException here rather than being reported as
      // missing.
      LeanTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new VoiceChapterBuyItemBinding((RelativeLayout) rootView, content, discount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
