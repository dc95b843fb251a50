/*
 * Binds full_book_buy_layout_2: a root ConstraintLayout holding TextViews, an ImageView, a
 * LinearLayout and three views typed only as View. inflate builds the tree and passes its root to
 * bind. bind looks up fifteen children in declaration order and casts the root itself, which it
 * uses for both rootView and rootView2. It returns the binding only when every lookup succeeds.
 * The first missing id makes it throw a NullPointerException carrying that id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FullBookBuyLayout2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView action;

    @NonNull
    public final LinearLayout balance;

    /**
     * Typed as plain View, so the layout may use any view class under this id; bgCoin and
     * dividerBalance are handled the same way.
     */
    @NonNull
    public final View bg;

    @NonNull
    public final View bgCoin;

    @NonNull
    public final TextView charge;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView coins;

    @NonNull
    public final TextView discount;

    @NonNull
    public final View dividerBalance;

    @NonNull
    public final TextView gifts;

    @NonNull
    public final TextView newPrice;

    @NonNull
    public final TextView oldPrice;

    /**
     * The same object as rootView, since bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout rootView2;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleBalance;

    /**
     * Stores all seventeen references unchecked; bind supplies only non-null children and the
     * shared root.
     */
    public FullBookBuyLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
            @NonNull LinearLayout balance, @NonNull View bg, @NonNull View bgCoin,
            @NonNull TextView charge, @NonNull ImageView close, @NonNull TextView coins,
            @NonNull TextView discount, @NonNull View dividerBalance, @NonNull TextView gifts,
            @NonNull TextView newPrice, @NonNull TextView oldPrice, @NonNull ConstraintLayout rootView2,
            @NonNull TextView tip, @NonNull TextView title, @NonNull TextView titleBalance) {
        this.rootView = rootView;
        this.action = action;
        this.balance = balance;
        this.bg = bg;
        this.bgCoin = bgCoin;
        this.charge = charge;
        this.close = close;
        this.coins = coins;
        this.discount = discount;
        this.dividerBalance = dividerBalance;
        this.gifts = gifts;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
        this.rootView2 = rootView2;
        this.tip = tip;
        this.title = title;
        this.titleBalance = titleBalance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullBookBuyLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the caller gets a detached root whose layout
        // parameters are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullBookBuyLayout2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout parameters without attaching; attachment follows only on
        // request.
        View root = inflater.inflate(R.layout.full_book_buy_layout_2, parent, false);
        // attachToParent true requires a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullBookBuyLayout2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves it naming the child that failed,
        // and the throw after the block reports it.
        missingId: {
            id = R.id.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.balance;
            LinearLayout balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            // The result is used as a plain View, so nothing here checks the type of the bg view.
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.bg_coin;
            View bgCoin = ViewBindings.findChildViewById(rootView, id);
            if (bgCoin == null) {
                break missingId;
            }

            id = R.id.charge;
            TextView charge = ViewBindings.findChildViewById(rootView, id);
            if (charge == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.coins;
            TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.discount;
            TextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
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

            id = R.id.new_price;
            TextView newPrice = ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.old_price;
            TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            // Taken from the root itself rather than searched for, so it cannot trigger a break; a
            // root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_balance;
            TextView titleBalance = ViewBindings.findChildViewById(rootView, id);
            if (titleBalance == null) {
                break missingId;
            }

            // rootView2 is passed in both the first and the fourteenth position, which makes
            // rootView and rootView2 one object.
            return new FullBookBuyLayout2Binding(rootView2, action, balance, bg,
                    bgCoin, charge, close, coins, discount, dividerBalance, gifts, newPrice,
                    oldPrice, rootView2, tip, title, titleBalance);
        }
        // For example, if every child up to old_price is found but tip is missing, id is R.id.tip,
        // and the exception message names tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
