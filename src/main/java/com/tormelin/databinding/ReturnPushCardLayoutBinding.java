/*
 * Gives typed access to the children of the return push card layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.return_push_card_layout and always
 * passes it to bind. bind looks up nine children by id in a fixed order and throws with the name
 * of the first one missing. Only when all nine are present does it construct the binding. The
 * class holds references only and sets none of their content, such as an adapter for payWay.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class ReturnPushCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final SpaceView bgViewDayTop;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final TextView btnBuy;

  /**
   * Found by id as an AsyncViewStub. Anything it later produces is not referenced by this binding.
   */
  @NonNull
  public final AsyncViewStub cardView;

  @NonNull
  public final ImageView closeIm;

  /**
   * bind sets neither an adapter nor a layout manager on this list. A RecyclerView shows no items
   * until both are set.
   */
  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final TextView saleTv;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it checks every argument for null before calling.
   */
  private ReturnPushCardLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView bgView, @NonNull SpaceView bgViewDayTop, @NonNull SpaceView bottomSpace,
      @NonNull TextView btnBuy, @NonNull AsyncViewStub cardView, @NonNull ImageView closeIm,
      @NonNull RecyclerView payWay, @NonNull TextView saleTv, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bgView = bgView;
    this.bgViewDayTop = bgViewDayTop;
    this.bottomSpace = bottomSpace;
    this.btnBuy = btnBuy;
    this.cardView = cardView;
    this.closeIm = closeIm;
    this.payWay = payWay;
    this.saleTv = saleTv;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ReturnPushCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnPushCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. The view is attached by addView below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.return_push_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with bg_view, bg_view_day_top and bottom_space present but btn_buy missing, the
   * fourth check breaks out with id equal to R.id.btn_buy. card_view through title are then never
   * searched.
   */
  @NonNull
  public static ReturnPushCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break in this block jumps to the shared throw below with id still naming the failed
    // lookup.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bg_view_day_top;
      SpaceView bgViewDayTop = ViewBindings.findChildViewById(rootView, id);
      if (bgViewDayTop == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.card_view;
      AsyncViewStub cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.pay_way;
      RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.sale_tv;
      TextView saleTv = ViewBindings.findChildViewById(rootView, id);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ReturnPushCardLayoutBinding((ConstraintLayout) rootView, bgView, bgViewDayTop,
          bottomSpace, btnBuy, cardView, closeIm, payWay, saleTv, title);
    }
    // Converts the int id into its resource name so that the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
