/*
 * Binds the shelf_pop_svip_layout tree to eleven final typed fields. Among them are an ImageView
 * background, a FrameLayout panel and a RecyclerView. Both inflate overloads build the tree from
 * the layout resource and give its root to bind, which can also take a root inflated elsewhere.
 * bind resolves every id among the root's descendants and casts the root to ConstraintLayout
 * before calling the private constructor. Because any missing id throws, a returned binding never
 * holds a null field, and its references are fixed once built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ShelfPopSvipLayoutBinding implements ViewBinding {
    /**
     * Exposed as ConstraintLayout through getRootLayout and as View through getRoot; both return
     * this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView, so bind throws ClassCastException if the layout's bg_view is not an
     * ImageView or a subclass.
     */
    @NonNull
    public final ImageView bgView;

    @NonNull
    public final SpaceView bgViewBottom;

    @NonNull
    public final SpaceView bottomSpace;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final ImageView closeIm;

    /**
     * Looked up from the root separately from pay_way. The two lookups are independent, so payWay
     * is found wherever it sits among the root's descendants, whether inside this panel or not.
     */
    @NonNull
    public final FrameLayout panelPayWay;

    @NonNull
    public final RecyclerView payWay;

    @NonNull
    public final ImageView questionIm;

    @NonNull
    public final TextView rechargeTip;

    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Private, so instances exist only after bind has found all eleven views.
     */
    private ShelfPopSvipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgView,
            @NonNull SpaceView bgViewBottom, @NonNull SpaceView bottomSpace, @NonNull TextView btnBuy,
            @NonNull ImageView closeIm, @NonNull FrameLayout panelPayWay, @NonNull RecyclerView payWay,
            @NonNull ImageView questionIm, @NonNull TextView rechargeTip, @NonNull TextView subTitleTv,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.bgViewBottom = bgViewBottom;
        this.bottomSpace = bottomSpace;
        this.btnBuy = btnBuy;
        this.closeIm = closeIm;
        this.panelPayWay = panelPayWay;
        this.payWay = payWay;
        this.questionIm = questionIm;
        this.rechargeTip = rechargeTip;
        this.subTitleTv = subTitleTv;
        this.titleTv = titleTv;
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
    public static ShelfPopSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShelfPopSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. A given parent only supplies layout params, and
        // addView attaches afterwards, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.shelf_pop_svip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShelfPopSvipLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Ids are tried in alphabetical order of their names, bg_view first and title_tv last. For
        // example, with panel_pay_way and question_im both absent, the message names
        // panel_pay_way. A found view of the wrong class throws ClassCastException on assignment
        // and never reaches the break.
        missingId: {
            id = R.id.bg_view;
            ImageView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.bg_view_bottom;
            SpaceView bgViewBottom = ViewBindings.findChildViewById(rootView, id);
            if (bgViewBottom == null) {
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

            id = R.id.close_im;
            ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
            if (closeIm == null) {
                break missingId;
            }

            id = R.id.panel_pay_way;
            FrameLayout panelPayWay = ViewBindings.findChildViewById(rootView, id);
            if (panelPayWay == null) {
                break missingId;
            }

            id = R.id.pay_way;
            RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
            if (payWay == null) {
                break missingId;
            }

            id = R.id.question_im;
            ImageView questionIm = ViewBindings.findChildViewById(rootView, id);
            if (questionIm == null) {
                break missingId;
            }

            id = R.id.recharge_tip;
            TextView rechargeTip = ViewBindings.findChildViewById(rootView, id);
            if (rechargeTip == null) {
                break missingId;
            }

            id = R.id.sub_title_tv;
            TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (subTitleTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // All eleven lookups have passed here; the cast requires the layout's root element to
            // be a ConstraintLayout.
            return new ShelfPopSvipLayoutBinding((ConstraintLayout) rootView, bgView, bgViewBottom,
                    bottomSpace, btnBuy, closeIm, panelPayWay, payWay, questionIm, rechargeTip,
                    subTitleTv, titleTv);
        }
        // Reached only through a break; getResourceName turns the failed id into its full
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
