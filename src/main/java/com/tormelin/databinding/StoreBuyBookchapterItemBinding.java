/*
 * Binds the store_buy_bookchapter_item layout, whose root must be a RelativeLayout, to its two
 * required text views. inflate builds the layout without attaching, optionally adds it to parent,
 * and then calls bind. bind looks up id_text and then id_tip. It throws a NullPointerException
 * naming the first that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StoreBuyBookchapterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tip;

  public StoreBuyBookchapterItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView text,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.text = text;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBuyBookchapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the item root is returned detached, with no container layout parameters
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBuyBookchapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_buy_bookchapter_item, parent, false);
    // Attaching is done here rather than by the inflater, and it requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBuyBookchapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field text is bound from the ID id_text, and tip from id_tip.
      id = R.id.id_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.id_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type raises ClassCastException.
      return new StoreBuyBookchapterItemBinding((RelativeLayout) rootView, text, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
