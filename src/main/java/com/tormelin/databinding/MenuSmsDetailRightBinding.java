/*
 * Binds the menu_sms_detail_right layout under a LinearLayout root. inflate builds the layout, and
 * bind finds the text views with ids blank and report, throwing at the first one absent, before
 * the constructor stores them.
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

public final class MenuSmsDetailRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView blankText;

  @NonNull
  public final TextView reportText;

  public MenuSmsDetailRightBinding(@NonNull LinearLayout rootView, @NonNull TextView blankText,
      @NonNull TextView reportText) {
    this.rootLayout = rootView;
    this.blankText = blankText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MenuSmsDetailRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSmsDetailRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the value bind receives. With attachToParent true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_sms_detail_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSmsDetailRightBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. If blank is absent, the report check never runs and
    // the error names blank.
    missingId: {
      id = R.id.blank;
      TextView blankText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blankText == null) {
        break missingId;
      }

      id = R.id.report;
      TextView reportText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new MenuSmsDetailRightBinding((LinearLayout) rootView, blankText, reportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return this.rootLayout;
  }
}
