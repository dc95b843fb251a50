/*
 * Gives typed access to the settingfonttype_layout views: three Buttons, four LinearLayouts
 * besides the root, a NavigationBar and a TextDemoPanel. Both inflate overloads inflate the layout
 * and hand its root to bind, which looks up the nine children by id in a fixed order and throws on
 * the first one absent. On success bind casts the root to LinearLayout and passes everything to
 * the constructor, which stores the references in final fields that getRoot and callers read.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;

public final class SettingfonttypeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button fondBoldSelected;

  @NonNull
  public final LinearLayout fontBold;

  @NonNull
  public final LinearLayout fontItaly;

  @NonNull
  public final Button fontItalySelected;

  @NonNull
  public final LinearLayout fontUnderline;

  @NonNull
  public final Button fontUnderlineSelected;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout settingFontType;

  @NonNull
  public final TextDemoPanel textDemoPanel;

  /**
   * Performs no checks; callers outside bind must pass non-null views of these exact types
   * themselves.
   */
  public SettingfonttypeLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button fondBoldSelected, @NonNull LinearLayout fontBold,
      @NonNull LinearLayout fontItaly, @NonNull Button fontItalySelected,
      @NonNull LinearLayout fontUnderline, @NonNull Button fontUnderlineSelected,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout settingFontType,
      @NonNull TextDemoPanel textDemoPanel) {
    this.rootLayout = rootLayout;
    this.fondBoldSelected = fondBoldSelected;
    this.fontBold = fontBold;
    this.fontItaly = fontItaly;
    this.fontItalySelected = fontItalySelected;
    this.fontUnderline = fontUnderline;
    this.fontUnderlineSelected = fontUnderlineSelected;
    this.navigationBar = navigationBar;
    this.settingFontType = settingFontType;
    this.textDemoPanel = textDemoPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingfonttypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters on the layout's root element are not turned into
    // LayoutParams, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingfonttypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not parent; attaching, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.settingfonttype_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingfonttypeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in the order the ids appear below, so fond_bold_selected is checked before
    // font_bold. If both are absent, the message names fond_bold_selected only, and once that one
    // is supplied the next run may report the next missing id.
    missingId: {
      id = R.id.fond_bold_selected;
      Button fondBoldSelected = ViewBindings.findChildViewById(rootView, id);
      if (fondBoldSelected == null) {
        break missingId;
      }

      id = R.id.font_bold;
      LinearLayout fontBold = ViewBindings.findChildViewById(rootView, id);
      if (fontBold == null) {
        break missingId;
      }

      id = R.id.font_italy;
      LinearLayout fontItaly = ViewBindings.findChildViewById(rootView, id);
      if (fontItaly == null) {
        break missingId;
      }

      id = R.id.font_italy_selected;
      Button fontItalySelected = ViewBindings.findChildViewById(rootView, id);
      if (fontItalySelected == null) {
        break missingId;
      }

      id = R.id.font_underline;
      LinearLayout fontUnderline = ViewBindings.findChildViewById(rootView, id);
      if (fontUnderline == null) {
        break missingId;
      }

      id = R.id.font_underline_selected;
      Button fontUnderlineSelected = ViewBindings.findChildViewById(rootView, id);
      if (fontUnderlineSelected == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_font_type;
      LinearLayout settingFontType = ViewBindings.findChildViewById(rootView, id);
      if (settingFontType == null) {
        break missingId;
      }

      id = R.id.textDemoPanel;
      // The generic result is cast to the declared local type at assignment, so a view with this
      // id that is not a TextDemoPanel throws ClassCastException before the null check runs.
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new SettingfonttypeLayoutBinding((LinearLayout) rootView, fondBoldSelected, fontBold,
          fontItaly, fontItalySelected, fontUnderline, fontUnderlineSelected, navigationBar,
          settingFontType, textDemoPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
