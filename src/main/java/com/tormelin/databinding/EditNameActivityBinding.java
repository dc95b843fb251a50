/*
 * Gives typed access to the four required children of the edit_name_activity layout, whose root
 * must be a LinearLayout. The inflate overloads inflate that layout and pass the root to bind,
 * which can also wrap a root inflated elsewhere. bind resolves the ids in order and throws a
 * NullPointerException naming the first one it does not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class EditNameActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView editPrompt;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView clearNameIcon;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Stores the views unchecked; bind is what guarantees each one exists.
   */
  public EditNameActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView editPrompt,
      @NonNull EditText nameInput, @NonNull ImageView clearNameIcon,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.editPrompt = editPrompt;
    this.nameInput = nameInput;
    this.clearNameIcon = clearNameIcon;
    this.navigationBar = navigationBar;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, so addView below does the attaching and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNameActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a failed lookup, id keeps the failing value. For example, if iv_clear_name is absent, the
    // error names that id and the navigationBar lookup never runs.
    missingId: {
      id = R.id.edit_prompt;
      TextView editPrompt = ViewBindings.findChildViewById(rootView, id);
      if (editPrompt == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // The id iv_clear_name fills clearNameIcon, so the link between layout id and field exists
      // only here.
      id = R.id.iv_clear_name;
      ImageView clearNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearNameIcon == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new EditNameActivityBinding((LinearLayout) rootView, editPrompt, nameInput,
          clearNameIcon, navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
