/*
 * Binds the language-setting layout to typed fields: a navigation bar, three LinearLayout rows for
 * the system, simplified and traditional entries, and three ImageView marks with the same three
 * suffixes. inflate creates the tree from R.layout.activity_setting_language and passes it to
 * bind. bind resolves all seven children before building the object. If any lookup fails, nothing
 * is constructed and a NullPointerException naming that id is thrown. The root LinearLayout is
 * exposed both through getRoot, for the ViewBinding contract, and through getRootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivitySettingLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout settingLanguageSimplified;

  @NonNull
  public final LinearLayout settingLanguageSystem;

  @NonNull
  public final LinearLayout settingLanguageTraditional;

  @NonNull
  public final ImageView signLanguageSimplified;

  @NonNull
  public final ImageView signLanguageSystem;

  @NonNull
  public final ImageView signLanguageTraditional;

  /**
   * Stores the views exactly as given and does no lookup or null check of its own. bind is the
   * path that ensures every field refers to a view found in the tree.
   */
  public ActivitySettingLanguageBinding(@NonNull LinearLayout rootLayout,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout settingLanguageSimplified,
      @NonNull LinearLayout settingLanguageSystem,
      @NonNull LinearLayout settingLanguageTraditional,
      @NonNull ImageView signLanguageSimplified, @NonNull ImageView signLanguageSystem,
      @NonNull ImageView signLanguageTraditional) {
    this.rootLayout = rootLayout;
    this.navigationBar = navigationBar;
    this.settingLanguageSimplified = settingLanguageSimplified;
    this.settingLanguageSystem = settingLanguageSystem;
    this.settingLanguageTraditional = settingLanguageTraditional;
    this.signLanguageSimplified = signLanguageSimplified;
    this.signLanguageSystem = signLanguageSystem;
    this.signLanguageTraditional = signLanguageTraditional;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // or set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because it would then return the parent
    // instead of the layout root. The manual addView below keeps bind working on the layout root.
    // A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.navigationBar;
      // Each step overwrites id before its lookup, so after a break the variable names exactly the
      // view that was missing. For example, if only sign_language_system is absent, the first five
      // lookups pass, id is set to sign_language_system, and that name appears in the message.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_language_simplified;
      LinearLayout settingLanguageSimplified = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageSimplified == null) {
        break missingId;
      }

      id = R.id.setting_language_system;
      LinearLayout settingLanguageSystem = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageSystem == null) {
        break missingId;
      }

      id = R.id.setting_language_traditional;
      LinearLayout settingLanguageTraditional = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageTraditional == null) {
        break missingId;
      }

      id = R.id.sign_language_simplified;
      ImageView signLanguageSimplified = ViewBindings.findChildViewById(rootView, id);
      if (signLanguageSimplified == null) {
        break missingId;
      }

      id = R.id.sign_language_system;
      ImageView signLanguageSystem = ViewBindings.findChildViewById(rootView, id);
      if (signLanguageSystem == null) {
        break missingId;
      }

      id = R.id.sign_language_traditional;
      ImageView signLanguageTraditional = ViewBindings.findChildViewById(rootView, id);
      if (signLanguageTraditional == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout, and anything else throws a
      // ClassCastException here.
      return new ActivitySettingLanguageBinding((LinearLayout) rootView, navigationBar,
          settingLanguageSimplified, settingLanguageSystem, settingLanguageTraditional,
          signLanguageSimplified, signLanguageSystem, signLanguageTraditional);
    }
    // getResourceName gives the full package-qualified name, which makes the error identify the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
