/*
 * Binds the act_coin_bundle_layout resource to typed fields under a RelativeLayout root. inflate
 * inflates that layout, bind checks the two stubs and the navigation bar by id in order, and the
 * constructor stores them. A missing view stops bind with a NullPointerException naming the first
 * absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActEvdeLiaLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncViewStub layout590Stub;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * A platform ViewStub: once inflate() is called on it, the stub removes itself from the
   * hierarchy. This field then still points at the detached stub, so the inflated content must be
   * taken from inflate's return value.
   */
  @NonNull
  public final ViewStub oldLayoutStub;

  public ActEvdeLiaLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncViewStub layout590Stub, @NonNull NavigationBar navigationBar,
      @NonNull ViewStub oldLayoutStub) {
    this.rootView = rootView;
    this.layout590Stub = layout590Stub;
    this.navigationBar = navigationBar;
    this.oldLayoutStub = oldLayoutStub;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEvdeLiaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActEvdeLiaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated here is act_coin_bundle_layout, and bind expects that layout's ids;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.act_coin_bundle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActEvdeLiaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, so when several ids are absent only the first is reported:
    // layout_590_stub before navigation_bar before old_layout_stub.
    missingId: {
      id = R.id.layout_590_stub;
      AsyncViewStub layout590Stub = ViewBindings.findChildViewById(rootView, id);
      if (layout590Stub == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.old_layout_stub;
      ViewStub oldLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (oldLayoutStub == null) {
        break missingId;
      }

      return new ActEvdeLiaLayoutBinding((RelativeLayout) rootView, layout590Stub, navigationBar,
          oldLayoutStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
