/*
 * Binds the views of the dialog_recharge_discount_notify layout to typed fields, so callers reach
 * each child without doing their own lookups. A caller goes through one of the two inflate
 * methods, which build the view tree and hand it to bind, or calls bind directly on a tree it
 * already holds. bind resolves seventeen child ids in a fixed order. It then either builds an
 * instance holding every one of them or throws, so a returned instance never has a null field. All
 * fields are final and set only in the constructor, so a binding stays tied to the one tree it was
 * built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class DialogRechargeDiscountNotifyBinding implements ViewBinding {
  /**
   * Root of the bound tree: bind casts the view it receives to FrameLayout and stores that same
   * object here.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SpaceView bgBtn;

  @NonNull
  public final SpaceView bgBtn1;

  @NonNull
  public final SpaceView bgCard;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final Group groupAction;

  @NonNull
  public final Group groupTitle;

  @NonNull
  public final SpaceView leftIcon;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceOrigin;

  @NonNull
  public final SpaceView rightIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SimpleTextView title;

  /**
   * Stores each view as given and checks nothing itself; in the shown code the non-null rule on
   * every argument is kept by bind, which only calls this once all lookups have succeeded.
   */
  public DialogRechargeDiscountNotifyBinding(@NonNull FrameLayout rootLayout,
      @NonNull SpaceView bgBtn, @NonNull SpaceView bgBtn1, @NonNull SpaceView bgCard,
      @NonNull SpaceView bgHighLight, @NonNull TextView btnBuy, @NonNull ImageView closeIm,
      @NonNull CustomCountDowView countDown, @NonNull TextView discountText,
      @NonNull Group groupAction, @NonNull Group groupTitle, @NonNull SpaceView leftIcon,
      @NonNull ConstraintLayout mainRoot, @NonNull TextView price, @NonNull TextView priceOrigin,
      @NonNull SpaceView rightIcon, @NonNull TextView subTitle, @NonNull SimpleTextView title) {
    this.rootLayout = rootLayout;
    this.bgBtn = bgBtn;
    this.bgBtn1 = bgBtn1;
    this.bgCard = bgCard;
    this.bgHighLight = bgHighLight;
    this.btnBuy = btnBuy;
    this.closeIm = closeIm;
    this.countDown = countDown;
    this.discountText = discountText;
    this.groupAction = groupAction;
    this.groupTitle = groupTitle;
    this.leftIcon = leftIcon;
    this.mainRoot = mainRoot;
    this.price = price;
    this.priceOrigin = priceOrigin;
    this.rightIcon = rightIcon;
    this.subTitle = subTitle;
    this.title = title;
  }

  /**
   * Meets the ViewBinding contract by returning the root typed as View; getRootLayout below
   * returns the identical object with its FrameLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container, and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static DialogRechargeDiscountNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeDiscountNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become layout params for that parent,
    // while false is always passed for attaching. With true, LayoutInflater would return parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.dialog_recharge_discount_notify, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException. The
    // root is added before bind runs, so if bind then throws, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView and wraps the tree in a binding. rootView must be a
   * FrameLayout, or the cast at the end throws ClassCastException even after every lookup has
   * succeeded.
   */
  @NonNull
  public static DialogRechargeDiscountNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes its id into the shared local before searching, so when a break leaves the
    // block, id names the absent view; only the first absent view is reported, even if later ones
    // are missing too.
    missingId: {
      id = R.id.bg_btn;
      // findChildViewById returns null when the id is not found. The generic result is cast to the
      // declared type on assignment, so a view with the right id but the wrong class fails with
      // ClassCastException rather than with the missing-view exception.
      SpaceView bgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn == null) {
        break missingId;
      }

      id = R.id.bg_btn_1;
      SpaceView bgBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn1 == null) {
        break missingId;
      }

      id = R.id.bg_card;
      SpaceView bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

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

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.group_action;
      Group groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.group_title;
      Group groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.left_icon;
      SpaceView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_origin;
      TextView priceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin == null) {
        break missingId;
      }

      id = R.id.right_icon;
      SpaceView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      SimpleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new DialogRechargeDiscountNotifyBinding((FrameLayout) rootView, bgBtn, bgBtn1, bgCard,
          bgHighLight, btnBuy, closeIm, countDown, discountText, groupAction, groupTitle, leftIcon,
          mainRoot, price, priceOrigin, rightIcon, subTitle, title);
    }
    // Example: if bg_btn, bg_btn_1 and bg_card are found but bg_high_light is not, id still holds
    // R.id.bg_high_light here, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise; the caller sees the
    // missing resource name in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
