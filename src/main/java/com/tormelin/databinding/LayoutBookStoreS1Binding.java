/*
 * Binds the layout_book_store_s1 layout: a ConstraintLayout root with an AsyncViewStub header and
 * a DisableTouchRecyclerView. bind finds header and then tags, returning the binding only if both
 * are present; the inflate overloads create the tree from the layout and call bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.DisableTouchRecyclerView;

public final class LayoutBookStoreS1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub header;

  @NonNull
  public final DisableTouchRecyclerView tags;

  public LayoutBookStoreS1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub header, @NonNull DisableTouchRecyclerView tags) {
    this.rootView = rootView;
    this.header = header;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tags;
      // The found view is cast to DisableTouchRecyclerView; a view of another class under
      // R.id.tags fails with ClassCastException instead of the missing-view message.
      DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      return new LayoutBookStoreS1Binding((ConstraintLayout) rootView, header, tags);
    }
    // Here id is R.id.header or R.id.tags, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
