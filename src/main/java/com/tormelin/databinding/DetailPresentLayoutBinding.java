/*
 * Binds the detail_present_layout layout, a RelativeLayout root holding a gift pager with its
 * indicator, a user head view, a count input with add and reduce texts, and balance, notice and
 * recharge texts. It also holds a progress bar and two buttons. Inflate builds the tree and passes
 * it to bind, which looks up eighteen child views by id in a fixed order. It builds the binding
 * only when each is found and otherwise throws, naming the first missing id. RootView and
 * rootContent end up as the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.PagerIndicator;

public final class DetailPresentLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final Button comfirm;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final PagerIndicator giftsIndic;

  @NonNull
  public final ViewPager giftsWrapper;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final TextView idAdd;

  @NonNull
  public final TextView idNeed;

  @NonNull
  public final TextView idReduce;

  @NonNull
  public final TextView idSend;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView noticeWords;

  @NonNull
  public final TextView numTip;

  @NonNull
  public final TextView readRewardBalance;

  @NonNull
  public final FrameLayout recharge;

  @NonNull
  public final TextView rechargeTxt;

  @NonNull
  public final RelativeLayout rootContent;

  /**
   * The constructor stores the references as given and checks nothing; bind is what ensures none
   * is null.
   */
  public DetailPresentLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull TextView chargeText, @NonNull Button comfirm, @NonNull EditText etNum,
      @NonNull PagerIndicator giftsIndic, @NonNull ViewPager giftsWrapper,
      @NonNull UserHeadView head, @NonNull TextView idAdd, @NonNull TextView idNeed,
      @NonNull TextView idReduce, @NonNull TextView idSend, @NonNull LinearLayout llMain,
      @NonNull ProgressBar loading, @NonNull TextView noticeWords, @NonNull TextView numTip,
      @NonNull TextView readRewardBalance, @NonNull FrameLayout recharge,
      @NonNull TextView rechargeTxt, @NonNull RelativeLayout rootContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.chargeText = chargeText;
    this.comfirm = comfirm;
    this.etNum = etNum;
    this.giftsIndic = giftsIndic;
    this.giftsWrapper = giftsWrapper;
    this.head = head;
    this.idAdd = idAdd;
    this.idNeed = idNeed;
    this.idReduce = idReduce;
    this.idSend = idSend;
    this.llMain = llMain;
    this.loading = loading;
    this.noticeWords = noticeWords;
    this.numTip = numTip;
    this.readRewardBalance = readRewardBalance;
    this.recharge = recharge;
    this.rechargeTxt = rechargeTxt;
    this.rootContent = rootContent;
  }

  /**
   * Returns rootView typed as RelativeLayout, while getRoot returns the same object as a View to
   * meet the ViewBinding interface.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPresentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPresentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attach is false here, so the root is added only
    // by the addView below, when attachToParent is true.
    View root = inflater.inflate(R.layout.detail_present_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPresentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the search, so a break exits with id set to the first missing
    // view in this order; if both et_num and recharge are absent, et_num is reported.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.comfirm;
      Button comfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirm == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.gifts_indic;
      // The type of the receiving variable decides the cast, so a view with this id that is not a
      // PagerIndicator throws ClassCastException rather than being reported missing; the same
      // holds for the ViewPager and UserHeadView below.
      PagerIndicator giftsIndic = ViewBindings.findChildViewById(rootView, id);
      if (giftsIndic == null) {
        break missingId;
      }

      id = R.id.gifts_wrapper;
      ViewPager giftsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (giftsWrapper == null) {
        break missingId;
      }

      id = R.id.head;
      UserHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.id_add;
      TextView idAdd = ViewBindings.findChildViewById(rootView, id);
      if (idAdd == null) {
        break missingId;
      }

      id = R.id.id_need;
      TextView idNeed = ViewBindings.findChildViewById(rootView, id);
      if (idNeed == null) {
        break missingId;
      }

      id = R.id.id_reduce;
      TextView idReduce = ViewBindings.findChildViewById(rootView, id);
      if (idReduce == null) {
        break missingId;
      }

      id = R.id.id_send;
      TextView idSend = ViewBindings.findChildViewById(rootView, id);
      if (idSend == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.notice_words;
      TextView noticeWords = ViewBindings.findChildViewById(rootView, id);
      if (noticeWords == null) {
        break missingId;
      }

      id = R.id.num_tip;
      TextView numTip = ViewBindings.findChildViewById(rootView, id);
      if (numTip == null) {
        break missingId;
      }

      id = R.id.read_reward_balance;
      TextView readRewardBalance = ViewBindings.findChildViewById(rootView, id);
      if (readRewardBalance == null) {
        break missingId;
      }

      id = R.id.recharge;
      FrameLayout recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.recharge_txt;
      TextView rechargeTxt = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTxt == null) {
        break missingId;
      }

      // RootContent is not looked up: it is the root view cast to RelativeLayout, so it is always
      // the same object as rootView and cannot trigger the missing-id error.
      RelativeLayout rootContent = (RelativeLayout) rootView;

      // The root is cast again for rootView; a root of any other type has already failed on the
      // rootContent cast above.
      return new DetailPresentLayoutBinding((RelativeLayout) rootView, cancel, chargeText, comfirm,
          etNum, giftsIndic, giftsWrapper, head, idAdd, idNeed, idReduce, idSend, llMain, loading,
          noticeWords, numTip, readRewardBalance, recharge, rechargeTxt, rootContent);
    }
    // GetResourceName turns the numeric id into its full resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
