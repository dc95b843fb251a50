/*
 * Binds voice_wifi_dialog, exposing its LinearLayout root and the TextViews content and
 * openFreeMobileData. inflate builds the tree and passes it to bind. bind checks content first,
 * then open_free_mobile_data, and reports the first one missing by resource name.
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

public final class VoiceWifiDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView openFreeMobileData;

  public VoiceWifiDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView openFreeMobileData) {
    this.rootView = rootView;
    this.content = content;
    this.openFreeMobileData = openFreeMobileData;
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
  public static VoiceWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceWifiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but attached only by the explicit
    // addView; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.voice_wifi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceWifiDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // The cast assumes the view with this id is a TextView; a view of another type throws
      // ClassCastException rather than the missing-view error.
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.open_free_mobile_data;
      TextView openFreeMobileData = (TextView) ViewBindings.findChildViewById(rootView, R.id.open_free_mobile_data);
      if (openFreeMobileData == null) {
        break missingId;
      }

      return new VoiceWifiDialogBinding((LinearLayout) rootView, content, openFreeMobileData);
    }
    // This line is reached only through a break, so id holds the last id tried, which is the
    // missing one; with content present but open_free_mobile_data absent, the message ends in that
    // second name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
