/*
 * Binds a constraint-layout root with a single required AsyncViewStub under id vip_stub, exposed
 * as stub. inflate creates the tree and forwards its root to bind; bind either builds the binding
 * or throws a NullPointerException naming vip_stub when that child is missing.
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

public final class LayoutShopCoinSubscribeVipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Named stub in code but looked up by id vip_stub, so renaming either side breaks the lookup
   * only if the id changes.
   */
  @NonNull
  public final AsyncViewStub stub;

  public LayoutShopCoinSubscribeVipLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AsyncViewStub stub) {
    this.root = root;
    this.stub = stub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static LayoutShopCoinSubscribeVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; when attachToParent is true the root is added with
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static LayoutShopCoinSubscribeVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shop_coin_subscribe_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShopCoinSubscribeVipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_stub;
      AsyncViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Reached only when vip_stub was found; the root must also be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new LayoutShopCoinSubscribeVipLayoutBinding((ConstraintLayout) rootView, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
