/*
 * Binds the book_detail_book_mark layout to six AsyncViewStub fields plus its ConstraintLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind resolves the six
 * stubs in a fixed order and builds the binding only when all of them exist; otherwise it throws,
 * naming the first missing id.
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

public final class BookDetailBookMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All six stub fields are non-null after construction, because bind calls the constructor only
   * after every lookup has succeeded.
   */
  @NonNull
  public final AsyncViewStub adReadViewStub;

  @NonNull
  public final AsyncViewStub bundleViewStub;

  @NonNull
  public final AsyncViewStub discountViewStub;

  @NonNull
  public final AsyncViewStub limitedViewStub;

  @NonNull
  public final AsyncViewStub vipViewStub;

  @NonNull
  public final AsyncViewStub wholeViewStub;

  private BookDetailBookMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub adReadViewStub, @NonNull AsyncViewStub bundleViewStub,
      @NonNull AsyncViewStub discountViewStub, @NonNull AsyncViewStub limitedViewStub,
      @NonNull AsyncViewStub vipViewStub, @NonNull AsyncViewStub wholeViewStub) {
    this.rootView = rootView;
    this.adReadViewStub = adReadViewStub;
    this.bundleViewStub = bundleViewStub;
    this.discountViewStub = discountViewStub;
    this.limitedViewStub = limitedViewStub;
    this.vipViewStub = vipViewStub;
    this.wholeViewStub = wholeViewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static BookDetailBookMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBookMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root manually only when asked; if attachToParent is
    // true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.book_detail_book_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBookMarkBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // Each break leaves id at the lookup that failed. For instance, a missing discount_view leaves
    // R.id.discount_view in id and skips the limited_view, vip_view and whole_view lookups.
    missingId: {
      id = R.id.ad_read_view;
      AsyncViewStub adReadViewStub = ViewBindings.findChildViewById(rootView, id);
      if (adReadViewStub == null) {
        break missingId;
      }

      id = R.id.bundle_view;
      AsyncViewStub bundleViewStub = ViewBindings.findChildViewById(rootView, id);
      if (bundleViewStub == null) {
        break missingId;
      }

      id = R.id.discount_view;
      AsyncViewStub discountViewStub = ViewBindings.findChildViewById(rootView, id);
      if (discountViewStub == null) {
        break missingId;
      }

      id = R.id.limited_view;
      AsyncViewStub limitedViewStub = ViewBindings.findChildViewById(rootView, id);
      if (limitedViewStub == null) {
        break missingId;
      }

      id = R.id.vip_view;
      AsyncViewStub vipViewStub = ViewBindings.findChildViewById(rootView, id);
      if (vipViewStub == null) {
        break missingId;
      }

      id = R.id.whole_view;
      AsyncViewStub wholeViewStub = ViewBindings.findChildViewById(rootView, id);
      if (wholeViewStub == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the inflated root is some other
      // type, even when all six stubs were found.
      return new BookDetailBookMarkBinding((ConstraintLayout) rootView, adReadViewStub,
          bundleViewStub, discountViewStub, limitedViewStub, vipViewStub, wholeViewStub);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text, so
    // the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
