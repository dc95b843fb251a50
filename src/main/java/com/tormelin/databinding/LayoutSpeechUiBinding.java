/*
 * Binds a linear-layout screen holding a navigation bar, a speech_google container and a text view
 * found under id google_seletor. bind looks the three up in that order and builds the binding only
 * when all are present; the first missing id is turned into its resource name and thrown as a
 * NullPointerException. inflate is a thin path into bind.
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
import com.tormelin.common.view.NavigationBar;

public final class LayoutSpeechUiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field name differs from its id google_seletor, so searching the layout for the field name
   * will not find it.
   */
  @NonNull
  public final TextView googleSelector;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout speechGoogle;

  public LayoutSpeechUiBinding(@NonNull LinearLayout rootView, @NonNull TextView googleSelector,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout speechGoogle) {
    this.rootView = rootView;
    this.googleSelector = googleSelector;
    this.navigationBar = navigationBar;
    this.speechGoogle = speechGoogle;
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
  public static LayoutSpeechUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only provides layout params during inflation; attaching is done by addView
   * below and needs a non-null parent.
   */
  @NonNull
  public static LayoutSpeechUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_speech_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeechUiBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still names the view that was not found;
    // for example, if google_seletor and navigationBar exist but speech_google does not, the
    // message carries speech_google's resource name.
    missingId: {
      id = R.id.google_seletor;
      TextView googleSelector = ViewBindings.findChildViewById(rootView, id);
      if (googleSelector == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.speech_google;
      LinearLayout speechGoogle = ViewBindings.findChildViewById(rootView, id);
      if (speechGoogle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all three children were found.
      return new LayoutSpeechUiBinding((LinearLayout) rootView, googleSelector, navigationBar,
          speechGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
