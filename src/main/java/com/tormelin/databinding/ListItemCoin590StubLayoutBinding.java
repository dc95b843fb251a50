/*
 * Binds a price card layout with a ConstraintLayout root: a SpaceView background, four icon and
 * text pairs, two price TextViews and an AsyncViewStub for a top section. inflate builds the tree
 * from the layout and always routes through bind. bind looks up twelve children in a fixed order
 * and stops at the first missing one, throwing with its resource name. The fields are final and
 * set once in the constructor, so a binding reflects the tree as it was when bind ran.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class ListItemCoin590StubLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgPriceSpace;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView payMoneyText;

  @NonNull
  public final TextView payOriginText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final AsyncViewStub topGroup;

  /**
   * Takes views that are already resolved. Within this class bind is the caller, and it passes the
   * children in the same order as the fields.
   */
  public ListItemCoin590StubLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgPriceSpace, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull TextView payMoneyText,
      @NonNull TextView payOriginText, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull AsyncViewStub topGroup) {
    this.rootView = rootView;
    this.bgPriceSpace = bgPriceSpace;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.payMoneyText = payMoneyText;
    this.payOriginText = payOriginText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.topGroup = topGroup;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ListItemCoin590StubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoin590StubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. When attaching, the inflater
    // would instead return parent, which bind would then treat as the root.
    View root = inflater.inflate(R.layout.list_item_coin_590_stub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoin590StubLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw after it can still read the last ID
    // tried.
    int id;
    missingId: {
      // Lookups follow the order of the fields. For example, if icon_2 and text_3 are both absent,
      // the search stops at icon_2 and text_3 is never looked up.
      id = R.id.bg_price;
      SpaceView bgPriceSpace = ViewBindings.findChildViewById(rootView, id);
      if (bgPriceSpace == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.pay_money_tv;
      TextView payMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (payMoneyText == null) {
        break missingId;
      }

      id = R.id.pay_origin_tv;
      TextView payOriginText = ViewBindings.findChildViewById(rootView, id);
      if (payOriginText == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor below means all twelve children were
      // found.
      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      return new ListItemCoin590StubLayoutBinding((ConstraintLayout) rootView, bgPriceSpace, icon1,
          icon2, icon3, icon4, payMoneyText, payOriginText, text1, text2, text3, text4, topGroup);
    }
    // Converts the ID of the missing view into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
