/*
 * Binds R.layout.layout_half_screen_recharge, a ConstraintLayout root holding two ViewStubs, two
 * plain Views, a close ImageView and two TextViews. The inflate overloads create the panel and
 * delegate to bind, which resolves all seven children in field order and throws a
 * NullPointerException naming the first one that is absent. The two ViewStub fields hold the stubs
 * themselves, not their content, so the views behind them exist only after the owning code
 * inflates each stub.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutHalfScreenRechargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field adds a Stub suffix, but the lookup uses R.id.balance, the stub's own id in the
   * layout.
   */
  @NonNull
  public final ViewStub balanceStub;

  /**
   * bg and empty are typed as plain View, so only the base View API is reachable through these
   * fields without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View empty;

  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  public LayoutHalfScreenRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub balanceStub, @NonNull View bg, @NonNull ImageView close,
      @NonNull View empty, @NonNull ViewStub panelCoinPackStub, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.balanceStub = balanceStub;
    this.bg = bg;
    this.close = close;
    this.empty = empty;
    this.panelCoinPackStub = panelCoinPackStub;
    this.tip = tip;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHalfScreenRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHalfScreenRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_half_screen_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHalfScreenRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind should run before either stub is inflated, because ViewStub.inflate removes the stub
      // from its parent and a later lookup by this id would no longer return it.
      id = R.id.balance;
      ViewStub balanceStub = ViewBindings.findChildViewById(rootView, id);
      if (balanceStub == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Like balance, this id must still refer to an uninflated ViewStub when bind runs, or the
      // typed assignment cannot succeed.
      id = R.id.panel_coin_pack;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; all seven children are already non-null by the
      // time this line is reached.
      return new LayoutHalfScreenRechargeBinding((ConstraintLayout) rootView, balanceStub, bg,
          close, empty, panelCoinPackStub, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
