/*
 * Binds the input_percent edit field and txt_percent text of the jump_percent layout under a
 * LinearLayout root. The inflate overloads create the layout and pass its root to bind, which
 * finds both views and throws, naming the ID, when either is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class JumpPercentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as EditText; bind assigns the found view to this type, so a view of another class under
   * R.id.input_percent throws ClassCastException.
   */
  @NonNull
  public final EditText inputPercent;

  @NonNull
  public final TextView txtPercent;

  public JumpPercentBinding(@NonNull LinearLayout rootView, @NonNull EditText inputPercent,
      @NonNull TextView txtPercent) {
    this.rootView = rootView;
    this.inputPercent = inputPercent;
    this.txtPercent = txtPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JumpPercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JumpPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout parameters and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.jump_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JumpPercentBinding bind(@NonNull View rootView) {
    // input_percent is checked before txt_percent, so when both are absent the error reports
    // input_percent.
    int id;
    missingId: {
      id = R.id.input_percent;
      EditText inputPercent = ViewBindings.findChildViewById(rootView, id);
      if (inputPercent == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      return new JumpPercentBinding((LinearLayout) rootView, inputPercent, txtPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
