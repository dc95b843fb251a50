/*
 * Holds typed references to the views of the welfare_sign_big_reward_item layout: a
 * ConstraintLayout root with two ImageViews, a RoundedImageView and two TextViews. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated view to
 * bind. Both paths end in bind, which looks up each child by id and builds the instance. All
 * fields are final, so a binding stays tied to the one view tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareSignBigRewardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigRewardImg;

  @NonNull
  public final ImageView completeImg;

  @NonNull
  public final RoundedImageView highLight;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView titleTv;

  public WelfareSignBigRewardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigRewardImg, @NonNull ImageView completeImg,
      @NonNull RoundedImageView highLight, @NonNull TextView progressTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bigRewardImg = bigRewardImg;
    this.completeImg = completeImg;
    this.highLight = highLight;
    this.progressTv = progressTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the root gets no layout params from a container
   * and is attached nowhere.
   */
  @NonNull
  public static WelfareSignBigRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignBigRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false and the view is added by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.welfare_sign_big_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignBigRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource id into id before searching, so when a lookup returns null
    // the break leaves id naming the first missing view in this order.
    missingId: {
      id = R.id.big_reward_img;
      ImageView bigRewardImg = ViewBindings.findChildViewById(rootView, id);
      if (bigRewardImg == null) {
        break missingId;
      }

      id = R.id.complete_img;
      ImageView completeImg = ViewBindings.findChildViewById(rootView, id);
      if (completeImg == null) {
        break missingId;
      }

      id = R.id.high_light;
      RoundedImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WelfareSignBigRewardItemBinding((ConstraintLayout) rootView, bigRewardImg,
          completeImg, highLight, progressTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
