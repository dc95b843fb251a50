/*
 * Binds the layout_book_store_s17 layout: a ConstraintLayout root holding three AsyncViewStub
 * children, a13Item, a1Item and header. bind finds them in that order and builds the binding only
 * when all three are present; otherwise it throws, naming the first absent id. The inflate
 * overloads create the tree and delegate to bind.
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

public final class LayoutBookStoreS17Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub a13Item;

  @NonNull
  public final AsyncViewStub a1Item;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreS17Binding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub a13Item, @NonNull AsyncViewStub a1Item,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.a13Item = a13Item;
    this.a1Item = a1Item;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS17Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root rather than parent.
    View root = inflater.inflate(R.layout.layout_book_store_s17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS17Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // a13_item is checked first, so if both a13_item and header are absent, only a13_item
      // appears in the message.
      id = R.id.a13_item;
      AsyncViewStub a13Item = ViewBindings.findChildViewById(rootView, id);
      if (a13Item == null) {
        break missingId;
      }

      id = R.id.a1_item;
      AsyncViewStub a1Item = ViewBindings.findChildViewById(rootView, id);
      if (a1Item == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new LayoutBookStoreS17Binding((ConstraintLayout) rootView, a13Item, a1Item, header);
    }
    // getResourceName resolves the int id through rootView's resources to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
