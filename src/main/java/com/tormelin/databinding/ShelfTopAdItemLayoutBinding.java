/*
 * Binds a shelf top item layout built from images, text views, two Lottie animation views, a
 * custom SpaceView and a FrameLayout, all inside a ConstraintLayout root. inflate creates the
 * layout and calls bind, which finds the ten children in a fixed order and builds the instance
 * only when all of them exist. The first missing child ends the lookup with a NullPointerException
 * naming its resource. Every field is final and set once by the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopAdItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adGo;

  @NonNull
  public final SpaceView bgView;

  /**
   * One of two LottieAnimationView fields; hand and lottieView are separate children with their
   * own ids and share no state in this class.
   */
  @NonNull
  public final LottieAnimationView hand;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * A FrameLayout container; whatever it holds besides textBigColdTime is not bound here.
   */
  @NonNull
  public final FrameLayout panelBigCold;

  @NonNull
  public final ImageView receiveView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView textBigColdTime;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView watchView;

  public ShelfTopAdItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adGo,
      @NonNull SpaceView bgView, @NonNull LottieAnimationView hand,
      @NonNull LottieAnimationView lottieView, @NonNull FrameLayout panelBigCold,
      @NonNull ImageView receiveView, @NonNull TextView subTitleTv,
      @NonNull TextView textBigColdTime, @NonNull TextView titleTv, @NonNull ImageView watchView) {
    this.rootView = rootView;
    this.adGo = adGo;
    this.bgView = bgView;
    this.hand = hand;
    this.lottieView = lottieView;
    this.panelBigCold = panelBigCold;
    this.receiveView = receiveView;
    this.subTitleTv = subTitleTv;
    this.textBigColdTime = textBigColdTime;
    this.titleTv = titleTv;
    this.watchView = watchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfTopAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params and attached only by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_ad_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopAdItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the ten lookups, so a break leaves it on the absent child; with
    // bg_view missing, for example, id is R.id.bg_view and the later lookups are skipped.
    missingId: {
      id = R.id.ad_go;
      ImageView adGo = ViewBindings.findChildViewById(rootView, R.id.ad_go);
      if (adGo == null) {
        break missingId;
      }

      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, R.id.bg_view);
      if (bgView == null) {
        break missingId;
      }

      // Both Lottie views are looked up by the same route as plain views, with no animation setup
      // here.
      id = R.id.hand;
      LottieAnimationView hand = ViewBindings.findChildViewById(rootView, R.id.hand);
      if (hand == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, R.id.lottie_view);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.panel_big_cold;
      FrameLayout panelBigCold = ViewBindings.findChildViewById(rootView, R.id.panel_big_cold);
      if (panelBigCold == null) {
        break missingId;
      }

      id = R.id.receive_view;
      ImageView receiveView = ViewBindings.findChildViewById(rootView, R.id.receive_view);
      if (receiveView == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, R.id.sub_title_tv);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.text_big_cold_time;
      TextView textBigColdTime = ViewBindings.findChildViewById(rootView, R.id.text_big_cold_time);
      if (textBigColdTime == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.watch_view;
      ImageView watchView = ViewBindings.findChildViewById(rootView, R.id.watch_view);
      if (watchView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; argument order matches the
      // constructor's parameter list.
      return new ShelfTopAdItemLayoutBinding((ConstraintLayout) rootView, adGo, bgView, hand,
          lottieView, panelBigCold, receiveView, subTitleTv, textBigColdTime, titleTv, watchView);
    }
    // Runs only after a break and turns the last assigned id into a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
