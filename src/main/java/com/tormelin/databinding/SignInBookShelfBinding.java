/*
 * Binds the sign-in book shelf layout to typed references for its seven stub views under a
 * MyFrameLayout root. Callers either use inflate, which builds R.layout.sign_in_book_shelf and
 * hands the new root to bind, or call bind on a view they already hold. bind finds each stub by id
 * and passes them all to the constructor, so a binding returned by bind has every stub set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.MyFrameLayout;

public final class SignInBookShelfBinding implements ViewBinding {
  @NonNull
  public final MyFrameLayout rootView;

  @NonNull
  public final ViewStub bannerGroupStub;

  @NonNull
  public final ViewStub bookGroupStub;

  /**
   * Four of the seven stubs are typed AsyncViewStub rather than ViewStub. bind's lookup assigns
   * the found view to that type, so a view of another class under the same id throws
   * ClassCastException.
   */
  @NonNull
  public final AsyncViewStub bundleGroupStub;

  @NonNull
  public final ViewStub limitCardGroupStub;

  @NonNull
  public final AsyncViewStub rechargeGroupStub;

  @NonNull
  public final AsyncViewStub vipGroupStub;

  @NonNull
  public final AsyncViewStub watchAdGroupStub;

  public SignInBookShelfBinding(@NonNull MyFrameLayout rootView, @NonNull ViewStub bannerGroupStub,
      @NonNull ViewStub bookGroupStub, @NonNull AsyncViewStub bundleGroupStub,
      @NonNull ViewStub limitCardGroupStub, @NonNull AsyncViewStub rechargeGroupStub,
      @NonNull AsyncViewStub vipGroupStub, @NonNull AsyncViewStub watchAdGroupStub) {
    this.rootView = rootView;
    this.bannerGroupStub = bannerGroupStub;
    this.bookGroupStub = bookGroupStub;
    this.bundleGroupStub = bundleGroupStub;
    this.limitCardGroupStub = limitCardGroupStub;
    this.rechargeGroupStub = rechargeGroupStub;
    this.vipGroupStub = vipGroupStub;
    this.watchAdGroupStub = watchAdGroupStub;
  }

  @Override
  @NonNull
  public MyFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and only added afterwards, so parent's layout params
    // still apply when a parent is given; attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.sign_in_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBookShelfBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a lookup returns null the break
    // leaves id naming that first missing view, and the lookups after it are not tried.
    missingId: {
      id = R.id.banner_group_stub;
      ViewStub bannerGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroupStub == null) {
        break missingId;
      }

      id = R.id.book_group_stub;
      ViewStub bookGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bookGroupStub == null) {
        break missingId;
      }

      id = R.id.bundle_group_stub;
      AsyncViewStub bundleGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bundleGroupStub == null) {
        break missingId;
      }

      id = R.id.limit_card_group_stub;
      ViewStub limitCardGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (limitCardGroupStub == null) {
        break missingId;
      }

      id = R.id.recharge_group_stub;
      AsyncViewStub rechargeGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (rechargeGroupStub == null) {
        break missingId;
      }

      id = R.id.vip_group_stub;
      AsyncViewStub vipGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (vipGroupStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_group_stub;
      AsyncViewStub watchAdGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (watchAdGroupStub == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MyFrameLayout; any other root class throws
      // ClassCastException here.
      return new SignInBookShelfBinding((MyFrameLayout) rootView, bannerGroupStub, bookGroupStub,
          bundleGroupStub, limitCardGroupStub, rechargeGroupStub, vipGroupStub, watchAdGroupStub);
    }
    // Example: if banner_group_stub is found but book_group_stub is not, id still holds
    // R.id.book_group_stub and the message ends with its resource name, of the form
    // package:id/book_group_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
