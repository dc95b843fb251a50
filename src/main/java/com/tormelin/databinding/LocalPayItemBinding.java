/*
 * Binds the local_pay_item layout: a LinearLayout root holding an iv_corner ImageView, a tv_price
 * TextView and a tv_title TextView, exposed as corner, price and title. inflate builds the tree
 * and defers to bind, which must resolve all three before returning a binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LocalPayItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  public LocalPayItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView corner,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.corner = corner;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root's layout attributes yield no params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPayItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out at a null result leaves the id the
    // exception names. For example, a missing tv_price gives R.id.tv_price even though tv_title
    // was never checked.
    missingId: {
      id = R.id.iv_corner;
      ImageView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LocalPayItemBinding((LinearLayout) rootView, corner, price, title);
    }
    // Resolves the id through the root's Resources into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
