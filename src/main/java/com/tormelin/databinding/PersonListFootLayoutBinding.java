/*
 * Wraps the person list foot layout, whose root is itself a TextView, so both fields hold that
 * same view. Each inflate overload builds the tree and passes its root to bind, which wraps an
 * existing view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class PersonListFootLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView rootTextView;

  @NonNull
  public final TextView textView;

  public PersonListFootLayoutBinding(@NonNull TextView rootTextView, @NonNull TextView textView) {
    this.rootTextView = rootTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootTextView;
  }

  @NonNull
  public TextView getRootTextView() {
    return rootTextView;
  }

  @NonNull
  public static PersonListFootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonListFootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout params; attaching happens by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.person_list_foot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonListFootLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast, not searched: a root that is not a TextView throws ClassCastException
    // here, and textView becomes the same object as rootTextView.
    TextView textView = (TextView) rootView;

    return new PersonListFootLayoutBinding((TextView) rootView, textView);
  }
}
