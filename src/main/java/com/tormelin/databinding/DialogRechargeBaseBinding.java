/*
 * Holds the nineteen child views of the dialog_recharge_base layout under a FrameLayout root.
 * Among them are four AsyncViewStub placeholders, a ConstraintLayout Group, a CustomCountDowView,
 * a RollingTextView price and a RecyclerView payWay. inflate builds the tree and hands it to bind,
 * which resolves each id in a fixed order. bind either returns a holder with every field set or
 * throws NullPointerException naming the first id it could not find. Nothing in this class
 * inflates the stubs, sets adapters or changes visibility.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class DialogRechargeBaseBinding implements ViewBinding {
  /**
   * The inflated top-level view, returned by both getRootView and getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgBtn1;

  /**
   * Found as it sits in the tree at bind time; bind does not inflate it, and because the field is
   * final it keeps pointing at this same stub object.
   */
  @NonNull
  public final AsyncViewStub card;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final AsyncViewStub coin;

  @NonNull
  public final CustomCountDowView countDown;

  /**
   * A ConstraintLayout helper that is looked up like any child view, so it must be declared under
   * the root with the id group_title for bind to succeed.
   */
  @NonNull
  public final Group groupTitle;

  @NonNull
  public final SpaceView leftIcon;

  /**
   * A ConstraintLayout inside the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ConstraintLayout panelPrice;

  /**
   * Bound as a RecyclerView; nothing in this class gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final RollingTextView price;

  @NonNull
  public final TextView rechargeTip;

  /**
   * A FrameLayout found by the id recharges; bind fills in no content for it.
   */
  @NonNull
  public final FrameLayout recharges;

  @NonNull
  public final SpaceView rightIcon;

  @NonNull
  public final AsyncViewStub saleTv;

  @NonNull
  public final TextView subText;

  @NonNull
  public final SimpleTextView title;

  @NonNull
  public final AsyncViewStub vip;

  /**
   * Every argument is stored as given; bind, the one caller in this class, passes only non-null
   * views.
   */
  public DialogRechargeBaseBinding(@NonNull FrameLayout rootView, @NonNull SpaceView bgBtn1,
      @NonNull AsyncViewStub card, @NonNull ImageView closeIm, @NonNull AsyncViewStub coin,
      @NonNull CustomCountDowView countDown, @NonNull Group groupTitle,
      @NonNull SpaceView leftIcon, @NonNull ConstraintLayout mainRoot, @NonNull TextView origin,
      @NonNull ConstraintLayout panelPrice, @NonNull RecyclerView payWay,
      @NonNull RollingTextView price, @NonNull TextView rechargeTip,
      @NonNull FrameLayout recharges, @NonNull SpaceView rightIcon, @NonNull AsyncViewStub saleTv,
      @NonNull TextView subText, @NonNull SimpleTextView title, @NonNull AsyncViewStub vip) {
    this.rootView = rootView;
    this.bgBtn1 = bgBtn1;
    this.card = card;
    this.closeIm = closeIm;
    this.coin = coin;
    this.countDown = countDown;
    this.groupTitle = groupTitle;
    this.leftIcon = leftIcon;
    this.mainRoot = mainRoot;
    this.origin = origin;
    this.panelPrice = panelPrice;
    this.payWay = payWay;
    this.price = price;
    this.rechargeTip = rechargeTip;
    this.recharges = recharges;
    this.rightIcon = rightIcon;
    this.saleTv = saleTv;
    this.subText = subText;
    this.title = title;
    this.vip = vip;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and the
    // root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; attaching happens in the
    // following addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_recharge_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBaseBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it holds the id of the view that was just
    // found missing.
    int id;
    // Each null result breaks out of this labeled block at once; for example, if only vip is
    // missing, the first eighteen lookups succeed and the block is left with id equal to R.id.vip.
    missingId: {
      id = R.id.bg_btn_1;
      SpaceView bgBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn1 == null) {
        break missingId;
      }

      id = R.id.card;
      AsyncViewStub card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.coin;
      AsyncViewStub coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.count_down;
      // Resolved by the id count_down; the generic lookup casts the found view to
      // CustomCountDowView, so a view of another type under this id throws ClassCastException.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.group_title;
      // The generic lookup casts to Group, so the view declared with this id must be a Group.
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

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.pay_way;
      RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.price;
      RollingTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recharge_tip;
      TextView rechargeTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTip == null) {
        break missingId;
      }

      id = R.id.recharges;
      FrameLayout recharges = ViewBindings.findChildViewById(rootView, id);
      if (recharges == null) {
        break missingId;
      }

      id = R.id.right_icon;
      SpaceView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sale_tv;
      // The field is named saleTv, but it is an AsyncViewStub, not a text view.
      AsyncViewStub saleTv = ViewBindings.findChildViewById(rootView, id);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title;
      SimpleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip;
      AsyncViewStub vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // all nineteen children were found.
      return new DialogRechargeBaseBinding((FrameLayout) rootView, bgBtn1, card, closeIm, coin,
          countDown, groupTitle, leftIcon, mainRoot, origin, panelPrice, payWay, price,
          rechargeTip, recharges, rightIcon, saleTv, subText, title, vip);
    }
    // The message carries the full resource name of id; for example, a missing sub_text yields a
    // name ending in sub_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
