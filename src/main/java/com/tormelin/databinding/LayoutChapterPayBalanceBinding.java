/*
 * Inflates or wraps the layout_chapter_pay_balance view tree and exposes its LinearLayout root
 * plus five children found by ID. The inflate overloads pass through bind. bind resolves the
 * children in a fixed order and either returns a binding with every field set or throws on the
 * first absent child, so no field of a constructed instance is ever null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayBalanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coins;

  @NonNull
  public final View dividerBalance;

  @NonNull
  public final TextView gifts;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView titleBalance;

  public LayoutChapterPayBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView coins,
      @NonNull View dividerBalance, @NonNull TextView gifts, @NonNull ImageView refresh,
      @NonNull TextView titleBalance) {
    this.rootView = rootView;
    this.coins = coins;
    this.dividerBalance = dividerBalance;
    this.gifts = gifts;
    this.refresh = refresh;
    this.titleBalance = titleBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand only when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if coins and
    // divider_balance are found but gifts is not, id stays at R.id.gifts, the refresh and
    // title_balance lookups never run, and the exception names gifts.
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.divider_balance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.gifts;
      TextView gifts = ViewBindings.findChildViewById(rootView, id);
      if (gifts == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title_balance;
      TextView titleBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleBalance == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all five
      // children were already found.
      return new LayoutChapterPayBalanceBinding((LinearLayout) rootView, coins, dividerBalance,
          gifts, refresh, titleBalance);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
