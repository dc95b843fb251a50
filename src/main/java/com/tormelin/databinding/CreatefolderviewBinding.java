/*
 * Binds R.layout.createfolderview, a LinearLayout root that holds one EditText for a new folder
 * name, found under the ID newfoldername. inflate inflates the layout and passes it to bind. bind
 * returns the binding when that field exists and throws a NullPointerException naming the ID when
 * it does not.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class CreatefolderviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText newFolderName;

  public CreatefolderviewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newFolderName) {
    this.rootView = rootView;
    this.newFolderName = newFolderName;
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
  public static CreatefolderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatefolderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. The addView below attaches the view when asked,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.createfolderview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatefolderviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newfoldername;
      EditText newFolderName = ViewBindings.findChildViewById(rootView, id);
      if (newFolderName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, so any other root type throws ClassCastException
      // even after the field lookup succeeded.
      return new CreatefolderviewBinding((LinearLayout) rootView, newFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
