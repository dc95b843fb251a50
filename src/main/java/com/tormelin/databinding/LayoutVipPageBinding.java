/*
 * Binds the vip page layout: a ConstraintLayout root with an error AsyncViewStub, a corner text, a
 * bottom button frame, a NavigationBar, a RecyclerView, a SmartRefreshLayout and a pay text. bind
 * resolves seven child ids in a fixed order inside a labeled block. The first missing id breaks
 * out to code that reports its resource name in a NullPointerException, and the binding is built
 * around the cast root only when all seven are present. Both inflate overloads inflate the page
 * layout and end in bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The fields are final and set once in the constructor, so a binding keeps the views it was given
 * at bind time.
 */
public final class LayoutVipPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncViewStub avsLayoutError;

  @NonNull
  public final TextView cornerTv;

  @NonNull
  public final FrameLayout layoutBottomButton;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvPay;

  public LayoutVipPageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub avsLayoutError, @NonNull TextView cornerTv,
      @NonNull FrameLayout layoutBottomButton, @NonNull NavigationBar navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvPay) {
    this.rootLayout = rootLayout;
    this.avsLayoutError = avsLayoutError;
    this.cornerTv = cornerTv;
    this.layoutBottomButton = layoutBottomButton;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutVipPageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can still read the id
    // that failed.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing:
      // avs_layout_error is checked first, so if it and tv_pay are both absent, only
      // avs_layout_error is named.
      id = R.id.avs_layout_error;
      AsyncViewStub avsLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (avsLayoutError == null) {
        break missingId;
      }

      id = R.id.corner_tv;
      TextView cornerTv = ViewBindings.findChildViewById(rootView, id);
      if (cornerTv == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      FrameLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new LayoutVipPageBinding((ConstraintLayout) rootView, avsLayoutError, cornerTv,
          layoutBottomButton, navigationBar, recyclerView, refreshLayout, tvPay);
    }
    // The message carries the resource name of the failed id, not its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutVipPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.layout_vip_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
