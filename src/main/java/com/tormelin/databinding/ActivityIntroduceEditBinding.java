/*
 * Wraps the activity_introduce_edit layout and exposes its LinearLayout root and four required
 * child views as final fields. The inflate overloads build the view tree and pass it to bind, or
 * callers can pass an existing tree to bind directly. bind looks up each child by id and returns
 * an instance only when all four are found, so no field is ever null.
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
import com.tormelin.common.view.NavigationBar;

public final class ActivityIntroduceEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countHint;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView save;

  public ActivityIntroduceEditBinding(@NonNull LinearLayout rootView, @NonNull TextView countHint,
      @NonNull EditText etContent, @NonNull NavigationBar navigationBar, @NonNull TextView save) {
    // Stores the references as given without checks; bind does the null checks before it calls
    // this.
    this.rootView = rootView;
    this.countHint = countHint;
    this.etContent = etContent;
    this.navigationBar = navigationBar;
    this.save = save;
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
  public static ActivityIntroduceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroduceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater apply the parent's layout params without
    // attaching the view. Attaching is done below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_introduce_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroduceEditBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was not found.
    int id;
    // Lookups run in a fixed order and the first null leaves this block, skipping the constructor.
    // For example, if et_content is absent, id still equals R.id.et_content when the exception
    // below is built.
    missingId: {
      id = R.id.count_hint;
      TextView countHint = ViewBindings.findChildViewById(rootView, id);
      if (countHint == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityIntroduceEditBinding((LinearLayout) rootView, countHint, etContent,
          navigationBar, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
