/*
 * Maps the translate_error_report tree onto typed fields: a LinearLayout root, several text views,
 * an EditText, the app's MaxHeightRecyclerView, and two plain views named line1 and line2. inflate
 * builds the tree, and bind resolves the eight children in order and throws at the first missing
 * id. A returned binding therefore never holds a null field.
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
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class TranslateErrorReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView, because bind hands the one cast root to both parameters.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView errorTitle;

  /**
   * Found under error_types and cast to the app's MaxHeightRecyclerView, so the layout must use
   * that class there.
   */
  @NonNull
  public final MaxHeightRecyclerView errorTypes;

  /**
   * line1 and line2 are typed as plain View, so a view of any class under those ids passes bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView text;

  public TranslateErrorReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView cancel, @NonNull EditText comment, @NonNull TextView errorTitle,
      @NonNull MaxHeightRecyclerView errorTypes, @NonNull View line1, @NonNull View line2,
      @NonNull TextView submit, @NonNull TextView text) {
    this.rootView = rootView;
    this.root = root;
    this.cancel = cancel;
    this.comment = comment;
    this.errorTitle = errorTitle;
    this.errorTypes = errorTypes;
    this.line1 = line1;
    this.line2 = line2;
    this.submit = submit;
    this.text = text;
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

  /**
   * No parent is given, so the root comes back detached, and its layout attributes are not applied
   * as layout parameters.
   */
  @NonNull
  public static TranslateErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while a non-null parent still supplies layout
    // parameters. addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.translate_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateErrorReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of another type fails with ClassCastException
      // before any child id is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_types;
      MaxHeightRecyclerView errorTypes = ViewBindings.findChildViewById(rootView, id);
      if (errorTypes == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TranslateErrorReportBinding(root, root, cancel, comment,
          errorTitle, errorTypes, line1, line2, submit, text);
    }
    // For a layout lacking only submit, the first five lookups succeed, id is R.id.submit here,
    // and text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
