/*
 * Holds the views of the welfare_item_task_progress layout, whose root is a FrameLayout: a
 * LinearLayout behind the value, an icon, a state image, and title and value texts. Both inflate
 * overloads end in bind. bind looks up the five IDs in order and throws on the first missing one,
 * naming it by resource name. A binding is built only when all five exist, so its fields are never
 * null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WelfareItemTaskProgressBinding implements ViewBinding {
  /**
   * Typed as FrameLayout here, unlike the ConstraintLayout roots of the other bindings. The cast
   * in bind requires the layout's root to match.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView progressState;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public WelfareItemTaskProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bgValue, @NonNull ImageView icon, @NonNull ImageView progressState,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.bgValue = bgValue;
    this.icon = icon;
    this.progressState = progressState;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a parent and is not
   * added anywhere.
   */
  @NonNull
  public static WelfareItemTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_item_task_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared throw
    // below, with id left at the failing ID. For example, a missing progress_state leaves id equal
    // to R.id.progress_state.
    missingId: {
      id = R.id.bg_value;
      LinearLayout bgValue = ViewBindings.findChildViewById(rootView, id);
      if (bgValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_state;
      ImageView progressState = ViewBindings.findChildViewById(rootView, id);
      if (progressState == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new WelfareItemTaskProgressBinding((FrameLayout) rootView, bgValue, icon,
          progressState, title, value);
    }
    // Turns the numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
