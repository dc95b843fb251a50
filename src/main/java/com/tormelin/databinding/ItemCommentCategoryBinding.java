/*
 * Inflates or wraps the item_comment_category layout and holds typed references to its root
 * LinearLayout, the select_state view and the text TextView. Both inflate overloads funnel into
 * bind, which looks up each child by id in that order and either builds the binding or throws,
 * naming the first id it did not find.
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

public final class ItemCommentCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View selectState;

  @NonNull
  public final TextView text;

  public ItemCommentCategoryBinding(@NonNull LinearLayout rootLayout, @NonNull View selectState,
      @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.selectState = selectState;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching happens below, and with attachToParent true a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_comment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentCategoryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.select_state;
      View selectState = ViewBindings.findChildViewById(rootView, id);
      if (selectState == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemCommentCategoryBinding((LinearLayout) rootView, selectState, text);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; for
    // example, if select_state was found but text was not, id still holds R.id.text and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
