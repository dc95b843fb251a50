/*
 * Binds the gift_money_details layout. inflate creates the tree and hands it to bind, which finds
 * eight required children by ID in a fixed order and builds the holder, throwing on the first ID
 * that is absent. The root is cast to RelativeLayout before any search, and that same object fills
 * both root and rootView.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class GiftMoneyDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView giftMoneyNum;

  @NonNull
  public final LinearLayout hasGiftMoneyPanel;

  @NonNull
  public final LinearLayout giftCoinPanel;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout noGiftMoneyPanel;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The field keeps the layout's ID name, tex_center, while the constructor receives it as
   * textView.
   */
  @NonNull
  public final TextView tex_center;

  @NonNull
  public final LinearLayout tipView;

  /**
   * Arguments are matched by position, and several share a type: three RelativeLayout, three
   * LinearLayout and two TextView parameters. Their order must match the call in bind exactly,
   * because a swap would still compile.
   */
  public GiftMoneyDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull TextView giftMoneyNum,
      @NonNull LinearLayout hasGiftMoneyPanel, @NonNull LinearLayout giftCoinPanel,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout noGiftMoneyPanel,
      @NonNull ScrollView scrollView, @NonNull TextView textView, @NonNull LinearLayout tipView) {
    this.rootView = rootView;
    this.root = root;
    this.giftMoneyNum = giftMoneyNum;
    this.hasGiftMoneyPanel = hasGiftMoneyPanel;
    this.giftCoinPanel = giftCoinPanel;
    this.navigationBar = navigationBar;
    this.noGiftMoneyPanel = noGiftMoneyPanel;
    this.scrollView = scrollView;
    this.tex_center = textView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GiftMoneyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftMoneyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater can still use parent to build the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.gift_money_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftMoneyDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this cast runs first, a root of another type fails with ClassCastException before
      // any missing-child check. The other bindings here cast last.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.gift_money_num;
      TextView giftMoneyNum = ViewBindings.findChildViewById(rootView, id);
      if (giftMoneyNum == null) {
        break missingId;
      }

      id = R.id.has_gift_money;
      LinearLayout hasGiftMoneyPanel = ViewBindings.findChildViewById(rootView, id);
      if (hasGiftMoneyPanel == null) {
        break missingId;
      }

      id = R.id.layout_gift_coin_item;
      LinearLayout giftCoinPanel = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinPanel == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_gift_money;
      RelativeLayout noGiftMoneyPanel = ViewBindings.findChildViewById(rootView, id);
      if (noGiftMoneyPanel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tex_center;
      TextView tex_center = ViewBindings.findChildViewById(rootView, id);
      if (tex_center == null) {
        break missingId;
      }

      id = R.id.tipView;
      LinearLayout tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // root is passed twice, once as the binding root returned by getRoot and once for the root
      // field, so both fields refer to the same view.
      return new GiftMoneyDetailsBinding(root, root, giftMoneyNum,
          hasGiftMoneyPanel, giftCoinPanel, navigationBar, noGiftMoneyPanel, scrollView, tex_center,
          tipView);
    }
    // This line is reached only by break, and id then names the lookup that failed. For example,
    // it names tipView when every earlier ID was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
