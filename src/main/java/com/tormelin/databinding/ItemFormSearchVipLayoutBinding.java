/*
 * Binds the item_form_search_vip_layout layout, a FrameLayout root around a single AsyncViewStub,
 * to typed fields. inflate builds the tree, adds it to the parent only on request, and passes the
 * root to bind. bind looks up the stub by id and returns the holder, or throws naming the missing
 * id.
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

public final class ItemFormSearchVipLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub stubHolder;

  public ItemFormSearchVipLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub stubHolder) {
    this.rootView = rootView;
    this.stubHolder = stubHolder;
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
  public static ItemFormSearchVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSearchVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a parent supply layout params without adding the
    // view yet.
    View root = inflater.inflate(R.layout.item_form_search_vip_layout, parent, false);
    if (attachToParent) {
      // This branch calls a method on parent, so it must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSearchVipLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.stub_holder;
      AsyncViewStub stubHolder = ViewBindings.findChildViewById(rootView, id);
      if (stubHolder == null) {
        break missingId;
      }

      // Only reached once the stub is found; the root must also be a FrameLayout for the cast to
      // succeed.
      return new ItemFormSearchVipLayoutBinding((FrameLayout) rootView, stubHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
