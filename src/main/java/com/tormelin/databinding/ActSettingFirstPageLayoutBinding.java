/*
 * Binds the outer settings first-page layout: a LinearLayout root holding a NavigationBar and an
 * AsyncViewStub. Both inflate overloads end in bind. bind looks up the navigation bar first and
 * then the stub, and throws a NullPointerException naming the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActSettingFirstPageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final AsyncViewStub settingStub;

  public ActSettingFirstPageLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull NavigationBar navigationBar, @NonNull AsyncViewStub settingStub) {
    this.rootLayout = rootLayout;
    this.navigationBar = navigationBar;
    this.settingStub = settingStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ActSettingFirstPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingFirstPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with the parent only supplying layout params. addView then
    // attaches the layout root itself, and that root is what bind receives.
    View root = inflater.inflate(R.layout.act_setting_first_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingFirstPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_stub;
      AsyncViewStub settingStub = ViewBindings.findChildViewById(rootView, id);
      if (settingStub == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ActSettingFirstPageLayoutBinding((LinearLayout) rootView, navigationBar,
          settingStub);
    }
    // If navigation_bar is missing, the stub is never looked up, so the message names
    // navigation_bar in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
