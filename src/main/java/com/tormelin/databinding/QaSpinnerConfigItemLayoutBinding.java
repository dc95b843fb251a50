/*
 * Binds the qa_spinner_config_item_layout tree, a RelativeLayout root holding a single title
 * TextView. inflate creates the tree and bind resolves that child, failing with the id's name if
 * it is absent.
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

public final class QaSpinnerConfigItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Populated from R.id.qa_spinner_title_tv; the field name and the id differ, so renaming the id
   * in the layout means changing the lookup below.
   */
  @NonNull
  public final TextView titleText;

  public QaSpinnerConfigItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QaSpinnerConfigItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaSpinnerConfigItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a parent only supplies layout parameters; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.qa_spinner_config_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaSpinnerConfigItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.qa_spinner_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws before the binding exists.
      return new QaSpinnerConfigItemLayoutBinding((RelativeLayout) rootView, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
