/*
 * Wraps a payment tab row whose FrameLayout root holds one AsyncViewStub, exposing that stub
 * through a typed field. Both inflate overloads create the tree and pass it to bind, which
 * requires the stub id and a FrameLayout root and throws otherwise. The binding holds only the
 * stub reference and does nothing with the stub itself.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ListItemPayTabV726Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub stub;

  public ListItemPayTabV726Binding(@NonNull FrameLayout rootView, @NonNull AsyncViewStub stub) {
    this.rootView = rootView;
    this.stub = stub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ListItemPayTabV726Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayTabV726Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes LayoutParams from parent while staying detached; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_pay_tab_v726, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayTabV726Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always reports the stub id.
    missingId: {
      id = R.id.stub;
      // The assignment expects an AsyncViewStub; a view with this id of another type throws
      // ClassCastException.
      AsyncViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ListItemPayTabV726Binding((FrameLayout) rootView, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
