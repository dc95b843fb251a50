/*
 * Gives typed, non-null access to the views of the pay_card_retention_layout tree, so callers do
 * not repeat id lookups. An instance comes from inflate, which builds the tree from the layout and
 * hands its root to bind, or from calling bind on a tree that already exists. bind resolves each
 * required child by id in a fixed order. It stops at the first one it cannot find and throws with
 * that id's resource name. The count-down area is exposed through its own
 * PayCardCountDownLayoutBinding rather than as a bare view, and getRoot returns the FrameLayout at
 * the top of the tree.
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

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class PayCardRetentionLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ImageView closeIm;

  /**
   * Nested binding for the count-down area; the views inside it are resolved by
   * PayCardCountDownLayoutBinding.bind, not by this class.
   */
  @NonNull
  public final PayCardCountDownLayoutBinding countDownLayout;

  @NonNull
  public final FrameLayout left;

  @NonNull
  public final FrameLayout leftInnerLayout;

  @NonNull
  public final AsyncViewStub leftView;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final AsyncViewStub rightView;

  @NonNull
  public final SpaceView shadowMask;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView title;

  public PayCardRetentionLayoutBinding(@NonNull FrameLayout rootView, @NonNull SpaceView bgHighLight,
      @NonNull TextView btnBuy, @NonNull ConstraintLayout cardContent, @NonNull ImageView closeIm,
      @NonNull PayCardCountDownLayoutBinding countDownLayout, @NonNull FrameLayout left,
      @NonNull FrameLayout leftInnerLayout, @NonNull AsyncViewStub leftView,
      @NonNull ConstraintLayout mainRoot, @NonNull AsyncViewStub rightView,
      @NonNull SpaceView shadowMask, @NonNull TextView specialCorner, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgHighLight = bgHighLight;
    this.btnBuy = btnBuy;
    this.cardContent = cardContent;
    this.closeIm = closeIm;
    this.countDownLayout = countDownLayout;
    this.left = left;
    this.leftInnerLayout = leftInnerLayout;
    this.leftView = leftView;
    this.mainRoot = mainRoot;
    this.rightView = rightView;
    this.shadowMask = shadowMask;
    this.specialCorner = specialCorner;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes do not apply until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCardRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater turn the root's layout_ attributes
    // into LayoutParams of the parent's type while leaving attachment to the next step. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.pay_card_retention_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCardRetentionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming exactly the view
    // that was absent. Only the first absent view is reported: if btn_buy and title are both
    // missing, the message names btn_buy.
    missingId: {
      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      // Looked up as a plain View because its typed form is the nested binding built on the next
      // line; a missing count-down root is reported here, before the nested bind is ever called.
      View countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }
      PayCardCountDownLayoutBinding binding_countDownLayout = PayCardCountDownLayoutBinding.bind(countDownLayout);

      id = R.id.left;
      FrameLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left;
      FrameLayout leftInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftInnerLayout == null) {
        break missingId;
      }

      id = R.id.left_view;
      AsyncViewStub leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.right_view;
      AsyncViewStub rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.shadow_mask;
      SpaceView shadowMask = ViewBindings.findChildViewById(rootView, id);
      if (shadowMask == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast requires the layout root to be a
      // FrameLayout; a tree with another root type throws ClassCastException here instead of the
      // missing-id error.
      return new PayCardRetentionLayoutBinding((FrameLayout) rootView, bgHighLight, btnBuy,
          cardContent, closeIm, binding_countDownLayout, left, leftInnerLayout, leftView, mainRoot,
          rightView, shadowMask, specialCorner, title);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
