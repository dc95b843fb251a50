/*
 * Binds voicebuy_layout: a FrameLayout root with many TextView and layout children, plus five
 * included sub-layouts wrapped as VoiceChapterBuyItemBinding. bind walks the ids in a fixed
 * sequence. Each included view it finds is passed straight to VoiceChapterBuyItemBinding.bind
 * before the next lookup, so an exception raised inside that nested bind propagates out of this
 * one. The constructor takes all twenty references in field order, and the call at the end of bind
 * must keep that order.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class VoicebuyLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cannotTip;

  /**
   * confirm is filled from the view whose id is comfirm; when editing the layout, keep that id
   * spelling or this lookup misses.
   */
  @NonNull
  public final TextView confirm;

  /**
   * container is the root FrameLayout itself, the same object as rootView, not a looked-up child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView explain;

  /**
   * one through five each hold a nested binding object for an included layout, not the raw
   * included view.
   */
  @NonNull
  public final VoiceChapterBuyItemBinding five;

  @NonNull
  public final VoiceChapterBuyItemBinding four;

  @NonNull
  public final RelativeLayout freeContent;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final VoiceChapterBuyItemBinding one;

  @NonNull
  public final LinearLayout oneRaw;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceContent;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final TextView remainFreeCoin;

  @NonNull
  public final TextView remainPrice;

  @NonNull
  public final VoiceChapterBuyItemBinding three;

  @NonNull
  public final VoiceChapterBuyItemBinding two;

  @NonNull
  public final LinearLayout twoRaw;

  /**
   * Arguments are positional and many share a type, so swapping two TextView or binding arguments
   * still compiles but wires the wrong views; keep the order identical to the field list.
   */
  public VoicebuyLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cannotTip,
      @NonNull TextView confirm, @NonNull FrameLayout container, @NonNull TextView explain,
      @NonNull VoiceChapterBuyItemBinding five, @NonNull VoiceChapterBuyItemBinding four,
      @NonNull RelativeLayout freeContent, @NonNull RelativeLayout mainContent,
      @NonNull LinearLayout mainLayout, @NonNull VoiceChapterBuyItemBinding one,
      @NonNull LinearLayout oneRaw, @NonNull TextView price, @NonNull TextView priceContent,
      @NonNull TextView refresh, @NonNull TextView remainFreeCoin, @NonNull TextView remainPrice,
      @NonNull VoiceChapterBuyItemBinding three, @NonNull VoiceChapterBuyItemBinding two,
      @NonNull LinearLayout twoRaw) {
    this.rootView = rootView;
    this.cannotTip = cannotTip;
    this.confirm = confirm;
    this.container = container;
    this.explain = explain;
    this.five = five;
    this.four = four;
    this.freeContent = freeContent;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.one = one;
    this.oneRaw = oneRaw;
    this.price = price;
    this.priceContent = priceContent;
    this.refresh = refresh;
    this.remainFreeCoin = remainFreeCoin;
    this.remainPrice = remainPrice;
    this.three = three;
    this.two = two;
    this.twoRaw = twoRaw;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static VoicebuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicebuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated root; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.voicebuy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicebuyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cannot_tip;
      TextView cannotTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.cannot_tip);
      if (cannotTip == null) {
        break missingId;
      }

      id = R.id.comfirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, R.id.comfirm);
      if (confirm == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root is simply cast, so a later break never
      // reports this entry, and a root that is not a FrameLayout throws ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.explain;
      TextView explain = (TextView) ViewBindings.findChildViewById(rootView, R.id.explain);
      if (explain == null) {
        break missingId;
      }

      id = R.id.five;
      // The included view is fetched as a plain View and only then handed to the nested bind,
      // which resolves its own children; a missing include breaks here with id five.
      View five = ViewBindings.findChildViewById(rootView, R.id.five);
      if (five == null) {
        break missingId;
      }
      // The conversion happens immediately, so a failure inside the nested bind aborts before
      // later ids such as four or free_content are checked.
      VoiceChapterBuyItemBinding binding_five = VoiceChapterBuyItemBinding.bind(five);

      id = R.id.four;
      View four = ViewBindings.findChildViewById(rootView, R.id.four);
      if (four == null) {
        break missingId;
      }
      VoiceChapterBuyItemBinding binding_four = VoiceChapterBuyItemBinding.bind(four);

      id = R.id.free_content;
      RelativeLayout freeContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.free_content);
      if (freeContent == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.main_content);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main_layout);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.one;
      View one = ViewBindings.findChildViewById(rootView, R.id.one);
      if (one == null) {
        break missingId;
      }
      VoiceChapterBuyItemBinding binding_one = VoiceChapterBuyItemBinding.bind(one);

      id = R.id.one_raw;
      LinearLayout oneRaw = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.one_raw);
      if (oneRaw == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_content;
      TextView priceContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.price_content);
      if (priceContent == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = (TextView) ViewBindings.findChildViewById(rootView, R.id.refresh);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.remain_free_coin;
      TextView remainFreeCoin = (TextView) ViewBindings.findChildViewById(rootView, R.id.remain_free_coin);
      if (remainFreeCoin == null) {
        break missingId;
      }

      id = R.id.remain_price;
      TextView remainPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.remain_price);
      if (remainPrice == null) {
        break missingId;
      }

      id = R.id.three;
      View three = ViewBindings.findChildViewById(rootView, R.id.three);
      if (three == null) {
        break missingId;
      }
      VoiceChapterBuyItemBinding binding_three = VoiceChapterBuyItemBinding.bind(three);

      id = R.id.two;
      View two = ViewBindings.findChildViewById(rootView, R.id.two);
      if (two == null) {
        break missingId;
      }
      VoiceChapterBuyItemBinding binding_two = VoiceChapterBuyItemBinding.bind(two);

      id = R.id.two_raw;
      LinearLayout twoRaw = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.two_raw);
      if (twoRaw == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order (cannot_tip, comfirm, explain, five, four and
      // onward), which matches the parameter order here; if both price and two are missing, only
      // price is reported, because it is checked first.
      return new VoicebuyLayoutBinding((FrameLayout) rootView, cannotTip, confirm, container,
          explain, binding_five, binding_four, freeContent, mainContent, mainLayout, binding_one,
          oneRaw, price, priceContent, refresh, remainFreeCoin, remainPrice, binding_three,
          binding_two, twoRaw);
    }
    // The reported name comes from whichever id was assigned last before the break, so a missing
    // remain_price yields a message ending in remain_price's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
