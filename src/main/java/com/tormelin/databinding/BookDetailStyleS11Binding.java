/*
 * Binds the book_detail_style_s11 layout, whose root ConstraintLayout must contain an
 * AsyncViewStub with id fens_view, to a two-field binding. inflate builds the layout and calls
 * bind, which returns the binding or throws when that child is absent.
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

public final class BookDetailStyleS11Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub fensStub;

  public BookDetailStyleS11Binding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub fensStub) {
    this.rootView = rootView;
    this.fensStub = fensStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView step, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.book_detail_style_s11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS11Binding bind(@NonNull View rootView) {
    // A missing child leaves the block and is reported by its resource id.
    int id;
    // With a single required child, the reported name can only be the fens_view resource name, for
    // example package:id/fens_view.
    missingId: {
      id = R.id.fens_view;
      AsyncViewStub fensStub = ViewBindings.findChildViewById(rootView, id);
      if (fensStub == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailStyleS11Binding((ConstraintLayout) rootView, fensStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
