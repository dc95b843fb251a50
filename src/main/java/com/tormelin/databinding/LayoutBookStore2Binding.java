/*
 * Binds the layout_book_store_2 layout, whose views are added directly into a caller-supplied
 * parent, so the parent itself serves as the binding's root. inflate must therefore receive a real
 * container, and there is no variant without one. bind then finds three ViewStub placeholders and
 * an AsyncViewStub under that root and throws, naming the id, if any is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStore2Binding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate, that is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  /**
   * ViewStub.inflate replaces the stub in its parent with the inflated layout, so these references
   * point to the placeholders rather than to the content that later replaces them.
   */
  @NonNull
  public final ViewStub bookStoreItem1;

  @NonNull
  public final ViewStub bookStoreItem3;

  @NonNull
  public final ViewStub bookStoreItem4;

  @NonNull
  public final AsyncViewStub errorPage;

  public LayoutBookStore2Binding(@NonNull View rootView, @NonNull ViewStub bookStoreItem1,
      @NonNull ViewStub bookStoreItem3, @NonNull ViewStub bookStoreItem4,
      @NonNull AsyncViewStub errorPage) {
    this.rootView = rootView;
    this.bookStoreItem1 = bookStoreItem1;
    this.bookStoreItem3 = bookStoreItem3;
    this.bookStoreItem4 = bookStoreItem4;
    this.errorPage = errorPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStore2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views can only be inflated into a parent, and @NonNull is not
    // enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. Binding
    // from parent then finds them among its descendants.
    inflater.inflate(R.layout.layout_book_store_2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBookStore2Binding bind(@NonNull View rootView) {
    // Unlike the other bindings, bind does no cast, so any View may be the root, as long as the
    // four stubs are found under it in order.
    int id;
    missingId: {
      id = R.id.book_store_item_1;
      ViewStub bookStoreItem1 = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreItem1 == null) {
        break missingId;
      }

      id = R.id.book_store_item_3;
      ViewStub bookStoreItem3 = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreItem3 == null) {
        break missingId;
      }

      id = R.id.book_store_item_4;
      ViewStub bookStoreItem4 = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreItem4 == null) {
        break missingId;
      }

      id = R.id.error_page;
      AsyncViewStub errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      return new LayoutBookStore2Binding(rootView, bookStoreItem1, bookStoreItem3, bookStoreItem4,
          errorPage);
    }
    // Reached only through a break. For example, a missing error_page gives a message ending in
    // id/error_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
