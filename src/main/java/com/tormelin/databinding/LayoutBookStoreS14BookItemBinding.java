/*
 * Binds a ConstraintLayout root holding three AsyncViewStub children whose ids book_1 to book_3
 * map to the fields book1 to book3. inflate creates the layout and passes its root to bind. bind
 * looks up the three stubs in order and builds the binding only once all exist. Each inflate call
 * produces new views and a new binding; nothing is shared.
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

public final class LayoutBookStoreS14BookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub book1;

  @NonNull
  public final AsyncViewStub book2;

  @NonNull
  public final AsyncViewStub book3;

  public LayoutBookStoreS14BookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub book1, @NonNull AsyncViewStub book2, @NonNull AsyncViewStub book3) {
    this.rootView = rootView;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS14BookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_book_store_s14_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14BookItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run book_1, book_2, book_3 and stop at the first null. If book_3 alone is missing,
    // id equals R.id.book_3 when the block is left.
    missingId: {
      id = R.id.book_1;
      AsyncViewStub book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book_2;
      AsyncViewStub book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }

      id = R.id.book_3;
      AsyncViewStub book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }

      // All three stubs are present here; rootView must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new LayoutBookStoreS14BookItemBinding((ConstraintLayout) rootView, book1, book2,
          book3);
    }
    // The kept id is turned into its full resource name so the message identifies which stub was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
