/*
 * Turns the full_book_buy_layout resource into a holder for its views. inflate builds the view
 * tree, bind looks up each required child by ID, and the constructor stores the results in public
 * final fields. Callers either inflate a new tree or call bind on one that is already inflated,
 * and both paths end in bind, so the same checks apply. Lookups run in a fixed order and stop at
 * the first missing ID, which is reported by its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class FullBookBuyLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView buyBook;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final TextView confirmBuy;

  @NonNull
  public final TextView currCount;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout confirmPanel;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Argument order matters here. mainLayout comes before confirmPanel, although the fields are
   * declared the other way round, and both are LinearLayouts, so swapped arguments would still
   * compile but bind the wrong panel.
   */
  public FullBookBuyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TextView buyBook, @NonNull TextView chargeText, @NonNull TextView confirmBuy,
      @NonNull TextView currCount, @NonNull UserHeadView head, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout confirmPanel, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.balance = balance;
    this.buyBook = buyBook;
    this.chargeText = chargeText;
    this.confirmBuy = confirmBuy;
    this.currCount = currCount;
    this.head = head;
    this.root = root;
    this.confirmPanel = confirmPanel;
    this.mainLayout = mainLayout;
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
  public static FullBookBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullBookBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so the root's layout attributes get LayoutParams from
    // it. Attaching is done separately below, and bind then runs on the root whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.full_book_buy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullBookBuyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that failed. For example, if balance is found but buy_book is not, the
    // exception reports buy_book.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.buy_book;
      TextView buyBook = ViewBindings.findChildViewById(rootView, id);
      if (buyBook == null) {
        break missingId;
      }

      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.comfirm_buy;
      TextView confirmBuy = ViewBindings.findChildViewById(rootView, id);
      if (confirmBuy == null) {
        break missingId;
      }

      id = R.id.curr_count;
      TextView currCount = ViewBindings.findChildViewById(rootView, id);
      if (currCount == null) {
        break missingId;
      }

      id = R.id.head;
      UserHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.panel_confirm;
      LinearLayout confirmPanel = ViewBindings.findChildViewById(rootView, id);
      if (confirmPanel == null) {
        break missingId;
      }

      // This cast needs the layout's top element to be a RelativeLayout and throws
      // ClassCastException otherwise, which happens only after every child lookup has succeeded.
      // The same object is passed for both root and rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      return new FullBookBuyLayoutBinding(root, balance, buyBook, chargeText,
          confirmBuy, currCount, head, mainLayout, confirmPanel, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
