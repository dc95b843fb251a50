/*
 * Inflates pay_card_count_down_layout and keeps typed references to its ConstraintLayout root and
 * eight views inside it. There are three pairs of a background View and a TextView, prefixed h, m
 * and s, plus two TextViews named divider_1 and divider_2. bind resolves every view by id in a
 * fixed order and either returns a complete holder or throws naming the first id it could not
 * find. All references are final once constructed.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PayCardCountDownLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView divider1;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final View hBgView;

  @NonNull
  public final TextView hTv;

  @NonNull
  public final View mBgView;

  @NonNull
  public final TextView mTv;

  @NonNull
  public final View sBgView;

  @NonNull
  public final TextView sTv;

  public PayCardCountDownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView divider1, @NonNull TextView divider2,
      @NonNull View hBgView, @NonNull TextView hTv, @NonNull View mBgView, @NonNull TextView mTv,
      @NonNull View sBgView, @NonNull TextView sTv) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.hBgView = hBgView;
    this.hTv = hTv;
    this.mBgView = mBgView;
    this.mTv = mTv;
    this.sBgView = sBgView;
    this.sTv = sTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardCountDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCardCountDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is explicit below, so bind always
    // gets the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_card_count_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCardCountDownLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block. id then names the missing view and the
    // remaining lookups do not run.
    missingId: {
      id = R.id.divider_1;
      TextView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      TextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.h_bg_view;
      // The background views are typed as plain View, so any view with these ids satisfies the
      // check.
      View hBgView = ViewBindings.findChildViewById(rootView, id);
      if (hBgView == null) {
        break missingId;
      }

      id = R.id.h_tv;
      TextView hTv = ViewBindings.findChildViewById(rootView, id);
      if (hTv == null) {
        break missingId;
      }

      id = R.id.m_bg_view;
      View mBgView = ViewBindings.findChildViewById(rootView, id);
      if (mBgView == null) {
        break missingId;
      }

      id = R.id.m_tv;
      TextView mTv = ViewBindings.findChildViewById(rootView, id);
      if (mTv == null) {
        break missingId;
      }

      id = R.id.s_bg_view;
      View sBgView = ViewBindings.findChildViewById(rootView, id);
      if (sBgView == null) {
        break missingId;
      }

      id = R.id.s_tv;
      TextView sTv = ViewBindings.findChildViewById(rootView, id);
      if (sTv == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new PayCardCountDownLayoutBinding((ConstraintLayout) rootView, divider1,
          divider2, hBgView, hTv, mBgView, mTv, sBgView, sTv);
    }
    // If, say, m_tv is missing, the lookups for the divider_ and h_ views and m_bg_view have
    // already succeeded, id equals R.id.m_tv, and the message ends in id/m_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
