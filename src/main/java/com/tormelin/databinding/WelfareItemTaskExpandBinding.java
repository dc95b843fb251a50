/*
 * Binds the welfare_item_task_expand layout, whose root must be a ConstraintLayout, to three typed
 * child references: a background SpaceView, an icon and a text. inflate creates the layout and
 * passes its root to bind. bind checks bg, icon and text in that order and throws with the first
 * absent one's resource name, so a built instance always has all three set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WelfareItemTaskExpandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's SpaceView, so the layout's bg element must be that widget, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public WelfareItemTaskExpandBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemTaskExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against the parent to get its LayoutParams, but it is added to the parent
   * only when attachToParent is true.
   */
  @NonNull
  public static WelfareItemTaskExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_item_task_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskExpandBinding bind(@NonNull View rootView) {
    int id;
    // Example: if bg is present but icon is missing, the break happens while id is R.id.icon. The
    // exception then names icon, and text is never looked up.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new WelfareItemTaskExpandBinding((ConstraintLayout) rootView, bg, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
