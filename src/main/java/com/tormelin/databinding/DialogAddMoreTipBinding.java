/*
 * Binds the add-more-tip dialog layout, a LinearLayout root holding an inner LinearLayout, an exit
 * ImageView and a ListView, to typed fields. Both inflate overloads build the layout and pass the
 * root to bind. bind requires all three children and otherwise throws with the missing id's
 * resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogAddMoreTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from the view with id bg, so this field's name and its layout id differ.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final ListView rules;

  public DialogAddMoreTipBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout background,
      @NonNull ImageView btnExit, @NonNull ListView rules) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.btnExit = btnExit;
    this.rules = rules;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAddMoreTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMoreTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the dialog root. When attachToParent is
    // true, parent must be non-null before addView.
    View root = inflater.inflate(R.layout.dialog_add_more_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMoreTipBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The order is bg, then btn_exit, then rules. A miss skips the remaining lookups, so only the
    // first missing id is reported.
    missingId: {
      id = R.id.bg;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.rules;
      ListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, separate from the background LinearLayout found by
      // id.
      return new DialogAddMoreTipBinding((LinearLayout) rootView, background, btnExit, rules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
