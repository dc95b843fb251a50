/*
 * Gives typed access to the six required children of the edit_mail_activity layout under a
 * LinearLayout root, including the custom NavigationBar view. The inflate overloads inflate the
 * layout and pass its root to bind, which also serves roots inflated elsewhere. bind resolves each
 * id in order and builds the binding once all of them are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class EditMailActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bindButton;

  @NonNull
  public final ImageView bindCoupon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView editPrompt;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Holds the references exactly as passed; non-null fields are ensured only on the bind path.
   */
  public EditMailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView bindButton,
      @NonNull ImageView bindCoupon, @NonNull LinearLayout container,
      @NonNull TextView editPrompt, @NonNull EditText nameInput,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.bindButton = bindButton;
    this.bindCoupon = bindCoupon;
    this.container = container;
    this.editPrompt = editPrompt;
    this.nameInput = nameInput;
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
  public static EditMailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only lends layout parameters. When attachToParent
    // is true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.edit_mail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The bind id fills bindButton and et_name fills nameInput, so field names and layout ids
      // are matched only by these lines.
      id = R.id.bind;
      TextView bindButton = ViewBindings.findChildViewById(rootView, id);
      if (bindButton == null) {
        break missingId;
      }

      id = R.id.bindCoupon;
      ImageView bindCoupon = ViewBindings.findChildViewById(rootView, id);
      if (bindCoupon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = R.id.navigationBar;
      // NavigationBar is found by id like any other view. The element with this id must be a
      // NavigationBar or a subclass of it, or the assignment throws ClassCastException.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The cast requires the layout root to stay a LinearLayout.
      return new EditMailActivityBinding((LinearLayout) rootView, bindButton, bindCoupon, container,
          editPrompt, nameInput, navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
