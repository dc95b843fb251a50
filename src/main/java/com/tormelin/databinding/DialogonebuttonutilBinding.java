/*
 * Binds the dialogonebuttonutil layout, a LinearLayout root with four required children, to typed
 * fields. inflate builds the tree and passes it to bind. bind looks up button1, content, line and
 * title in that order and throws a NullPointerException naming the first one it cannot find.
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

public final class DialogonebuttonutilBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView content;

  /**
   * Typed as plain View because bind requires only that a view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  public DialogonebuttonutilBinding(@NonNull LinearLayout rootLayout, @NonNull TextView button1,
      @NonNull TextView content, @NonNull View line, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.button1 = button1;
    this.content = content;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static DialogonebuttonutilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogonebuttonutilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the layout root is returned; when attachToParent is true, a
    // non-null parent is required for the addView below.
    View root = inflater.inflate(R.layout.dialogonebuttonutil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogonebuttonutilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label gives every failed lookup one exit; id then holds the missing view's id.
    missingId: {
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the target type is View, any view with this id is accepted, and this lookup fails
      // only if the id is absent.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new DialogonebuttonutilBinding((LinearLayout) rootView, button1, content, line, title);
    }
    // Example: if button1 is found but content is not, id holds R.id.content and the exception
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
