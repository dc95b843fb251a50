/*
 * Binds a constraint-layout root whose only required child is an AsyncViewStub found under id
 * avs_layout_act_recharge_view and exposed as stub. inflate builds the view tree and passes the
 * root to bind, which throws a NullPointerException naming that id when the stub is absent.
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

public final class LayoutShopCoinActivityZoneLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Exposed under the generic name stub; the layout id it comes from is
   * avs_layout_act_recharge_view, so the field and id names differ.
   */
  @NonNull
  public final AsyncViewStub stub;

  public LayoutShopCoinActivityZoneLayoutBinding(@NonNull ConstraintLayout root,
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
  public static LayoutShopCoinActivityZoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflation.
   */
  @NonNull
  public static LayoutShopCoinActivityZoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shop_coin_activity_zone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShopCoinActivityZoneLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
      AsyncViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new LayoutShopCoinActivityZoneLayoutBinding((ConstraintLayout) rootView, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
