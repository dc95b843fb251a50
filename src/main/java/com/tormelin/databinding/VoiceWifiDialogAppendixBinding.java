/*
 * Binds voice_wifi_dialog_appendix, whose root LinearLayout is also exposed as contentLayout. No
 * child lookups happen, so bind cannot fail on a missing id, only on a null root or a root that is
 * not a LinearLayout.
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

public final class VoiceWifiDialogAppendixBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  public VoiceWifiDialogAppendixBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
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
  public static VoiceWifiDialogAppendixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceWifiDialogAppendixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_wifi_dialog_appendix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceWifiDialogAppendixBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what rejects a null root, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout and rootView end up as the same object, so changes made through either field
    // affect one view.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new VoiceWifiDialogAppendixBinding((LinearLayout) rootView, contentLayout);
  }
}
