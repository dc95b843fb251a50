/*
 * Binds the return_push_svip_layout tree to eleven final typed fields, from the bg_view image to
 * the title_tv text. The inflate overloads create the tree from the layout resource and give its
 * root to bind. bind looks up each id among the root's descendants and only then calls the private
 * constructor with the root cast to ConstraintLayout. A failed lookup throws instead of yielding a
 * partial binding, so every field of a returned instance is non-null and fixed for its lifetime.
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
import com.tormelin.widgets.SpaceView;

public final class ReturnPushSvipLayoutBinding implements ViewBinding {
    /**
     * Returned unchanged by both getRootLayout and getRoot; the two differ only in their declared
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView, not SpaceView, so bind throws ClassCastException if the layout's bg_view
     * is not an ImageView or a subclass of it.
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

    @NonNull
    public final SpaceView nightMask;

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
     * Private, so instances come only from bind, which has already checked each argument against
     * null.
     */
    private ReturnPushSvipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgView,
            @NonNull SpaceView bgViewBottom, @NonNull SpaceView bottomSpace, @NonNull TextView btnBuy,
            @NonNull ImageView closeIm, @NonNull SpaceView nightMask, @NonNull RecyclerView payWay,
            @NonNull ImageView questionIm, @NonNull TextView rechargeTip, @NonNull TextView subTitleTv,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.bgViewBottom = bgViewBottom;
        this.bottomSpace = bottomSpace;
        this.btnBuy = btnBuy;
        this.closeIm = closeIm;
        this.nightMask = nightMask;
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
    public static ReturnPushSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReturnPushSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent passed with attachToParent false only shapes the root's layout params. With
        // true, the root is added at the end of the parent's children, and a null parent is not
        // allowed.
        View root = inflater.inflate(R.layout.return_push_svip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReturnPushSvipLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run in alphabetical order of the id names, so with night_mask and recharge_tip
        // both missing, night_mask is the one reported. A view found under the right id but with a
        // different class fails the implicit cast with ClassCastException and never reaches the
        // break.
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

            id = R.id.night_mask;
            SpaceView nightMask = ViewBindings.findChildViewById(rootView, id);
            if (nightMask == null) {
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

            // All eleven lookups have passed here; the layout's root element must be a
            // ConstraintLayout or this cast throws.
            return new ReturnPushSvipLayoutBinding((ConstraintLayout) rootView, bgView,
                    bgViewBottom, bottomSpace, btnBuy, closeIm, nightMask, payWay, questionIm,
                    rechargeTip, subTitleTv, titleTv);
        }
        // id still holds the lookup that failed, and getResourceName gives its full
        // package:type/entry name, so the exception shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
