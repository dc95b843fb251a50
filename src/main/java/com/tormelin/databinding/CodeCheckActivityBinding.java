/*
 * Binds the code_check_activity layout to typed fields: a LinearLayout root with an EditText, a
 * NavigationBar and a submit Button. inflate produces the tree and hands it to bind. bind resolves
 * each child by id and either returns the full binding or throws naming the first id that was
 * absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * A view binding for the layout file code_check_activity.xml
 */
public final class CodeCheckActivityBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Holds the Button whose layout id is submit_dui; the field name does not follow the id.
   */
  @NonNull
  public final Button submitButton;

  public CodeCheckActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull NavigationBar navigationBar, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.etName = etName;
    this.navigationBar = navigationBar;
    this.submitButton = submitButton;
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
  public static CodeCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that addView below is the only attachment path,
    // controlled by attachToParent.
    View root = inflater.inflate(R.layout.code_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeCheckActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Last required lookup; if it fails, id is R.id.submit_dui and that name appears in the
      // exception.
      id = R.id.submit_dui;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new CodeCheckActivityBinding((LinearLayout) rootView, etName, navigationBar,
          submitButton);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
