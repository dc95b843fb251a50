/*
 * Connects the recharge retention layout to typed fields. inflate builds the view tree from the
 * layout resource. bind finds each required child by id and passes them all to the constructor,
 * and getRoot gives the caller the top-level FrameLayout to show. The count-down area is held as a
 * nested binding built from its container view, not as a plain view. Every field is final and set
 * once, so the references never change after construction, and bind throws rather than return a
 * binding with any view missing.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class RechargeRetentionLayoutBinding implements ViewBinding {
  /**
   * The top-level view of the inflated tree. getRoot returns it, and bind fills it by casting the
   * view it was given, so the layout's root must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView closeImg;

  /**
   * Holds a binding, not the view found under count_down_layout. bind builds it by passing that
   * found view to PayCardCountDownLayoutBinding.bind.
   */
  @NonNull
  public final PayCardCountDownLayoutBinding countDownLayout;

  @NonNull
  public final TextView leftBaseNum;

  @NonNull
  public final TextView leftExtNum;

  @NonNull
  public final TextView leftExtNum1;

  @NonNull
  public final TextView leftExtTitle;

  @NonNull
  public final TextView leftExtTitle1;

  @NonNull
  public final ConstraintLayout leftGroup;

  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final TextView leftPriceTv;

  @NonNull
  public final View nightMask;

  @NonNull
  public final TextView rightBaseNum;

  @NonNull
  public final TextView rightExtText1;

  @NonNull
  public final TextView rightExtText2;

  @NonNull
  public final TextView rightExtTitle1;

  @NonNull
  public final TextView rightExtTitle2;

  /**
   * A ConstraintLayout Group is a helper that references other views rather than containing them,
   * so setting its visibility applies to each view it lists.
   */
  @NonNull
  public final Group rightGiftGroup;

  @NonNull
  public final ConstraintLayout rightGroup;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView rightPriceTv;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView titleTv;

  public RechargeRetentionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgHighLight, @NonNull TextView btnPay, @NonNull ImageView closeImg,
      @NonNull PayCardCountDownLayoutBinding countDownLayout, @NonNull TextView leftBaseNum,
      @NonNull TextView leftExtNum, @NonNull TextView leftExtNum1, @NonNull TextView leftExtTitle,
      @NonNull TextView leftExtTitle1, @NonNull ConstraintLayout leftGroup,
      @NonNull Guideline leftLine, @NonNull TextView leftPriceTv, @NonNull View nightMask,
      @NonNull TextView rightBaseNum, @NonNull TextView rightExtText1,
      @NonNull TextView rightExtText2, @NonNull TextView rightExtTitle1,
      @NonNull TextView rightExtTitle2, @NonNull Group rightGiftGroup,
      @NonNull ConstraintLayout rightGroup, @NonNull Guideline rightLine,
      @NonNull TextView rightPriceTv, @NonNull TextView tip, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgHighLight = bgHighLight;
    this.btnPay = btnPay;
    this.closeImg = closeImg;
    this.countDownLayout = countDownLayout;
    this.leftBaseNum = leftBaseNum;
    this.leftExtNum = leftExtNum;
    this.leftExtNum1 = leftExtNum1;
    this.leftExtTitle = leftExtTitle;
    this.leftExtTitle1 = leftExtTitle1;
    this.leftGroup = leftGroup;
    this.leftLine = leftLine;
    this.leftPriceTv = leftPriceTv;
    this.nightMask = nightMask;
    this.rightBaseNum = rightBaseNum;
    this.rightExtText1 = rightExtText1;
    this.rightExtText2 = rightExtText2;
    this.rightExtTitle1 = rightExtTitle1;
    this.rightExtTitle2 = rightExtTitle2;
    this.rightGiftGroup = rightGiftGroup;
    this.rightGroup = rightGroup;
    this.rightLine = rightLine;
    this.rightPriceTv = rightPriceTv;
    this.tip = tip;
    this.titleTv = titleTv;
  }

  /**
   * Returns the same FrameLayout on every call. It is typed narrower than the ViewBinding
   * interface's View, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container type to build layout params from, so the root's
   * layout_ attributes are not applied. The tree stays detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static RechargeRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params of the parent's type
   * for the root, and attachToRoot is always false. Attaching happens here with addView, and bind
   * then runs on the new root in both cases. The parent must be non-null when attachToParent is
   * true, because addView is called on it. Example: inflate(inflater, list, true) inflates with
   * list's params, adds the root to list, then binds it.
   */
  @NonNull
  public static RechargeRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_retention_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and returns a binding only when all
   * are found. The first lookup that returns null ends the search, so a layout with several
   * missing views reports just the first. For example, if btn_pay is absent, id is left at
   * R.id.btn_pay, the break leaves the block, and the exception names that resource.
   */
  @NonNull
  public static RechargeRetentionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The success path returns from inside this labeled block, and each failed check breaks out of
    // it. Code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, R.id.bg_high_light);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, R.id.btn_pay);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      // Typed as a plain View because only its presence is checked here. Its inner views are
      // resolved by the nested binding on the next step.
      View countDownLayout = ViewBindings.findChildViewById(rootView, R.id.count_down_layout);
      if (countDownLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Anything this nested bind throws therefore surfaces
      // before any later missing id in this layout can be reported.
      PayCardCountDownLayoutBinding binding_countDownLayout = PayCardCountDownLayoutBinding.bind(countDownLayout);

      id = R.id.left_base_num;
      TextView leftBaseNum = ViewBindings.findChildViewById(rootView, R.id.left_base_num);
      if (leftBaseNum == null) {
        break missingId;
      }

      id = R.id.left_ext_num;
      TextView leftExtNum = ViewBindings.findChildViewById(rootView, R.id.left_ext_num);
      if (leftExtNum == null) {
        break missingId;
      }

      id = R.id.left_ext_num_1;
      TextView leftExtNum1 = ViewBindings.findChildViewById(rootView, R.id.left_ext_num_1);
      if (leftExtNum1 == null) {
        break missingId;
      }

      id = R.id.left_ext_title;
      TextView leftExtTitle = ViewBindings.findChildViewById(rootView, R.id.left_ext_title);
      if (leftExtTitle == null) {
        break missingId;
      }

      id = R.id.left_ext_title_1;
      TextView leftExtTitle1 = ViewBindings.findChildViewById(rootView, R.id.left_ext_title_1);
      if (leftExtTitle1 == null) {
        break missingId;
      }

      id = R.id.left_group;
      ConstraintLayout leftGroup = ViewBindings.findChildViewById(rootView, R.id.left_group);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, R.id.left_line);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.left_price_tv;
      TextView leftPriceTv = ViewBindings.findChildViewById(rootView, R.id.left_price_tv);
      if (leftPriceTv == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, R.id.night_mask);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.right_base_num;
      TextView rightBaseNum = ViewBindings.findChildViewById(rootView, R.id.right_base_num);
      if (rightBaseNum == null) {
        break missingId;
      }

      id = R.id.right_ext_text_1;
      TextView rightExtText1 = ViewBindings.findChildViewById(rootView, R.id.right_ext_text_1);
      if (rightExtText1 == null) {
        break missingId;
      }

      id = R.id.right_ext_text_2;
      TextView rightExtText2 = ViewBindings.findChildViewById(rootView, R.id.right_ext_text_2);
      if (rightExtText2 == null) {
        break missingId;
      }

      id = R.id.right_ext_title_1;
      TextView rightExtTitle1 = ViewBindings.findChildViewById(rootView, R.id.right_ext_title_1);
      if (rightExtTitle1 == null) {
        break missingId;
      }

      id = R.id.right_ext_title_2;
      TextView rightExtTitle2 = ViewBindings.findChildViewById(rootView, R.id.right_ext_title_2);
      if (rightExtTitle2 == null) {
        break missingId;
      }

      id = R.id.right_gift_group;
      Group rightGiftGroup = ViewBindings.findChildViewById(rootView, R.id.right_gift_group);
      if (rightGiftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, R.id.right_group);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, R.id.right_line);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.right_price_tv;
      TextView rightPriceTv = ViewBindings.findChildViewById(rootView, R.id.right_price_tv);
      if (rightPriceTv == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, R.id.tip);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the root's class. A root that is not a FrameLayout fails here with a
      // ClassCastException, even after every child was found.
      return new RechargeRetentionLayoutBinding((FrameLayout) rootView, bgHighLight, btnPay,
          closeImg, binding_countDownLayout, leftBaseNum, leftExtNum, leftExtNum1, leftExtTitle,
          leftExtTitle1, leftGroup, leftLine, leftPriceTv, nightMask, rightBaseNum, rightExtText1,
          rightExtText2, rightExtTitle1, rightExtTitle2, rightGiftGroup, rightGroup, rightLine,
          rightPriceTv, tip, titleTv);
    }
    // Turns the numeric id left by the failing lookup into its full resource name, in
    // package:type/entry form, for the message. getResourceName throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception, so bind declares nothing and callers are not forced
    // to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
