/*
 * Binds the epub_recharge layout, whose root is a RelativeLayout. inflate builds the tree and
 * calls bind, which looks up twelve children by ID in a fixed order and throws at the first absent
 * one. Between those lookups, bind also casts the root itself into the rootRl field. The
 * constructor only stores references, so rootView and rootRl end up pointing to the same object.
 * getRoot and getRootLayout both return that root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class EpubRechargeBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts its argument to that type; rootRl refers to the
     * same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView balance;

    @NonNull
    public final TextView bookPrice;

    @NonNull
    public final TextView buyBook;

    @NonNull
    public final TextView chargeText;

    @NonNull
    public final TextView comfirmBuy;

    @NonNull
    public final TextView currCount;

    /**
     * UserHeadView is an app view class; the view with ID head must be one, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final UserHeadView head;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final TextView member;

    @NonNull
    public final LinearLayout panelConfirm;

    /**
     * Never looked up by ID: bind assigns it the root view itself, so rootRl and rootView are the
     * same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootRl;

    @NonNull
    public final ImageView specialDiscount;

    @NonNull
    public final TextView textView4;

    /**
     * Assigns each argument to its field without checking, so a direct caller could pass a rootRl
     * that differs from rootView, unlike bind.
     */
    public EpubRechargeBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
            @NonNull TextView bookPrice, @NonNull TextView buyBook, @NonNull TextView chargeText,
            @NonNull TextView comfirmBuy, @NonNull TextView currCount, @NonNull UserHeadView head,
            @NonNull LinearLayout llMain, @NonNull TextView member,
            @NonNull LinearLayout panelConfirm, @NonNull RelativeLayout rootRl,
            @NonNull ImageView specialDiscount, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.balance = balance;
        this.bookPrice = bookPrice;
        this.buyBook = buyBook;
        this.chargeText = chargeText;
        this.comfirmBuy = comfirmBuy;
        this.currCount = currCount;
        this.head = head;
        this.llMain = llMain;
        this.member = member;
        this.panelConfirm = panelConfirm;
        this.rootRl = rootRl;
        this.specialDiscount = specialDiscount;
        this.textView4 = textView4;
    }

    /**
     * Returns the root typed as RelativeLayout, the same object getRoot returns as a View.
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
    public static EpubRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpubRechargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the lines below so the inflater returns the layout's own root; a
        // true flag with a null parent throws a NullPointerException in addView.
        View root = inflater.inflate(R.layout.epub_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpubRechargeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks on null, so the code after the block sees the ID of
        // the view that was not found.
        missingId: {
            id = R.id.balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.book_price;
            TextView bookPrice = ViewBindings.findChildViewById(rootView, id);
            if (bookPrice == null) {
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
            TextView comfirmBuy = ViewBindings.findChildViewById(rootView, id);
            if (comfirmBuy == null) {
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
            LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
            if (llMain == null) {
                break missingId;
            }

            id = R.id.member;
            TextView member = ViewBindings.findChildViewById(rootView, id);
            if (member == null) {
                break missingId;
            }

            id = R.id.panel_confirm;
            LinearLayout panelConfirm = ViewBindings.findChildViewById(rootView, id);
            if (panelConfirm == null) {
                break missingId;
            }

            // This cast needs no lookup or null check; if the root is not a RelativeLayout it
            // throws ClassCastException here, before special_discount and textView4 are searched.
            RelativeLayout rootRl = (RelativeLayout) rootView;

            id = R.id.special_discount;
            ImageView specialDiscount = ViewBindings.findChildViewById(rootView, id);
            if (specialDiscount == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // rootView is cast again for the first argument, so the same object is passed twice,
            // once as rootView and once as rootRl.
            return new EpubRechargeBinding((RelativeLayout) rootView, balance, bookPrice, buyBook,
                    chargeText, comfirmBuy, currCount, head, llMain, member, panelConfirm, rootRl,
                    specialDiscount, textView4);
        }
        // For example, if special_discount is absent, the ten earlier lookups succeeded, id holds
        // R.id.special_discount, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
