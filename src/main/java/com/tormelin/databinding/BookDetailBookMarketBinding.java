/*
 * Binds the book_detail_book_market layout, a FrameLayout root holding eight AsyncViewStub
 * children, to typed final fields. inflate builds the tree and passes it to bind. bind looks up
 * each stub by id and returns a binding only when all eight are present; otherwise it throws,
 * naming the first absent id.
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

public final class BookDetailBookMarketBinding implements ViewBinding {
  /**
   * This is a FrameLayout whenever the binding comes from bind, because bind casts the root to
   * that type before constructing.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub adReadView;

  @NonNull
  public final AsyncViewStub bundleView;

  @NonNull
  public final AsyncViewStub discountView;

  @NonNull
  public final AsyncViewStub limitedView;

  @NonNull
  public final AsyncViewStub vipFree;

  @NonNull
  public final AsyncViewStub vipOpen;

  @NonNull
  public final AsyncViewStub vipView;

  @NonNull
  public final AsyncViewStub wholeView;

  /**
   * Only assigns; it does not check that the stubs belong to this layout's tree.
   */
  public BookDetailBookMarketBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub adReadView, @NonNull AsyncViewStub bundleView,
      @NonNull AsyncViewStub discountView, @NonNull AsyncViewStub limitedView,
      @NonNull AsyncViewStub vipFree, @NonNull AsyncViewStub vipOpen,
      @NonNull AsyncViewStub vipView, @NonNull AsyncViewStub wholeView) {
    this.rootView = rootView;
    this.adReadView = adReadView;
    this.bundleView = bundleView;
    this.discountView = discountView;
    this.limitedView = limitedView;
    this.vipFree = vipFree;
    this.vipOpen = vipOpen;
    this.vipView = vipView;
    this.wholeView = wholeView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailBookMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBookMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView does it afterwards, so the binding always wraps the
    // layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_book_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBookMarketBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order and break on the first null, leaving id at that failing
    // value. For example, if discount_view is absent, the error names discount_view even when
    // later stubs are missing too.
    missingId: {
      id = R.id.ad_read_view;
      AsyncViewStub adReadView = ViewBindings.findChildViewById(rootView, id);
      if (adReadView == null) {
        break missingId;
      }

      id = R.id.bundle_view;
      AsyncViewStub bundleView = ViewBindings.findChildViewById(rootView, id);
      if (bundleView == null) {
        break missingId;
      }

      id = R.id.discount_view;
      AsyncViewStub discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.limited_view;
      AsyncViewStub limitedView = ViewBindings.findChildViewById(rootView, id);
      if (limitedView == null) {
        break missingId;
      }

      id = R.id.vip_free;
      AsyncViewStub vipFree = ViewBindings.findChildViewById(rootView, id);
      if (vipFree == null) {
        break missingId;
      }

      id = R.id.vip_open;
      AsyncViewStub vipOpen = ViewBindings.findChildViewById(rootView, id);
      if (vipOpen == null) {
        break missingId;
      }

      id = R.id.vip_view;
      AsyncViewStub vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.whole_view;
      AsyncViewStub wholeView = ViewBindings.findChildViewById(rootView, id);
      if (wholeView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new BookDetailBookMarketBinding((FrameLayout) rootView, adReadView, bundleView,
          discountView, limitedView, vipFree, vipOpen, vipView, wholeView);
    }
    // Reached only via a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
