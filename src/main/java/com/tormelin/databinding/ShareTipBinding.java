/*
 * Wraps the share_tip layout's LinearLayout root with no child fields; bind just rejects a null
 * root and casts it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class ShareTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public ShareTipBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShareTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root; attaching to parent happens below
    // only when asked for.
    View root = inflater.inflate(R.layout.share_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareTipBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds and there are no child lookups that would fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails here with ClassCastException.
    return new ShareTipBinding((LinearLayout) rootView);
  }
}
