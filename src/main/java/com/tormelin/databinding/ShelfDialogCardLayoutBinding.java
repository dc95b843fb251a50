/*
 * Binds the shelf_dialog_card_layout tree to nine final typed fields, including two ImageViews, a
 * RecyclerView, an AsyncViewStub and a TextViewAdapterItalic title. Either inflate overload
 * creates the tree from the layout resource and passes its root to bind. bind can also take a root
 * inflated elsewhere. It finds every id among the root's descendants, casts the root to
 * ConstraintLayout and builds the instance. When an id is absent, it throws instead of returning a
 * partial binding. A returned binding therefore has no null fields, and none of them change
 * afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ShelfDialogCardLayoutBinding implements ViewBinding {
    /**
     * The same object backs getRootLayout, typed as ConstraintLayout, and getRoot, typed as View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field is named bgView, but bind fills it from the id bg, so a rename on either side must
     * keep the lookup in step.
     */
    @NonNull
    public final SpaceView bgView;

    @NonNull
    public final SpaceView bottomSpace;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final AsyncViewStub cardViewStub;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final ImageView logoGift;

    @NonNull
    public final RecyclerView payWay;

    /**
     * Typed as TextViewAdapterItalic, so bind needs the layout's title view to be that class or a
     * subclass, otherwise the cast on assignment throws.
     */
    @NonNull
    public final TextViewAdapterItalic title;

    @NonNull
    public final TextView txtDiscount;

    /**
     * Private, so the only way to get an instance is through bind, after every view has passed its
     * null check.
     */
    private ShelfDialogCardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bgView,
            @NonNull SpaceView bottomSpace, @NonNull TextView btnBuy, @NonNull AsyncViewStub cardViewStub,
            @NonNull ImageView closeIm, @NonNull ImageView logoGift, @NonNull RecyclerView payWay,
            @NonNull TextViewAdapterItalic title, @NonNull TextView txtDiscount) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.bottomSpace = bottomSpace;
        this.btnBuy = btnBuy;
        this.cardViewStub = cardViewStub;
        this.closeIm = closeIm;
        this.logoGift = logoGift;
        this.payWay = payWay;
        this.title = title;
        this.txtDiscount = txtDiscount;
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

    @NonNull
    public static ShelfDialogCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShelfDialogCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; when attachToParent is true, parent must
        // be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.shelf_dialog_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShelfDialogCardLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Ids are checked in alphabetical order of their names, bg first and txt_discount last, so
        // with close_im and logo_gift both missing the exception names close_im. A view of the
        // wrong class under a right id throws ClassCastException on assignment rather than
        // breaking out.
        missingId: {
            id = R.id.bg;
            SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.card_view_stub;
            AsyncViewStub cardViewStub = ViewBindings.findChildViewById(rootView, id);
            if (cardViewStub == null) {
                break missingId;
            }

            id = R.id.close_im;
            ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
            if (closeIm == null) {
                break missingId;
            }

            id = R.id.logo_gift;
            ImageView logoGift = ViewBindings.findChildViewById(rootView, id);
            if (logoGift == null) {
                break missingId;
            }

            id = R.id.pay_way;
            RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
            if (payWay == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewAdapterItalic title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txt_discount;
            TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
            if (txtDiscount == null) {
                break missingId;
            }

            // Runs only if all nine views were found; the layout's root element must be a
            // ConstraintLayout for the cast to succeed.
            return new ShelfDialogCardLayoutBinding((ConstraintLayout) rootView, bgView, bottomSpace,
                    btnBuy, cardViewStub, closeIm, logoGift, payWay, title, txtDiscount);
        }
        // Reached only by a break; getResourceName turns the failing id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
