/*
 * Wraps the inflated layout_vip_top_view tree, holding its LinearLayout root and nine child views
 * (text, count-down, space, icon and container views) as final fields. The inflate overloads
 * create the tree without attaching, optionally add it to a parent, then call bind. bind looks up
 * each child by id in a fixed order and either returns the filled holder or throws, naming the
 * first id that was not found. Fields are set once in the constructor and never change afterward.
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
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutVipTopViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLL;

    @NonNull
    public final TextView cornerTv;

    @NonNull
    public final LinearLayout countDownParent;

    @NonNull
    public final CustomCountDowView countView;

    @NonNull
    public final SpaceView space;

    @NonNull
    public final LinearLayout specialParent;

    @NonNull
    public final ImageView vipIconSeal;

    @NonNull
    public final ImageView vipIconSeal2;

    @NonNull
    public final LinearLayout vipSealParent;

    @NonNull
    public final TextView vipSealText;

    /**
     * Takes every view already resolved, and bind passes them in declaration order. Because
     * several parameters share a type (three LinearLayouts, two TextViews, two ImageViews), a
     * swapped argument still compiles, so a hand-written call must keep the same order.
     */
    public LayoutVipTopViewBinding(@NonNull LinearLayout rootLL, @NonNull TextView cornerTv,
            @NonNull LinearLayout countDownParent, @NonNull CustomCountDowView countView,
            @NonNull SpaceView space, @NonNull LinearLayout specialParent,
            @NonNull ImageView vipIconSeal, @NonNull ImageView vipIconSeal2,
            @NonNull LinearLayout vipSealParent, @NonNull TextView vipSealText) {
        this.rootLL = rootLL;
        this.cornerTv = cornerTv;
        this.countDownParent = countDownParent;
        this.countView = countView;
        this.space = space;
        this.specialParent = specialParent;
        this.vipIconSeal = vipIconSeal;
        this.vipIconSeal2 = vipIconSeal2;
        this.vipSealParent = vipSealParent;
        this.vipSealText = vipSealText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLL;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout so callers can use layout-specific
     * methods without a cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLL;
    }

    @NonNull
    public static LayoutVipTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipTopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while the parent, if any, still
        // supplies layout params. A true attachToParent needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.layout_vip_top_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipTopViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so when a lookup returns null the break leaves id
        // holding exactly that view's id. For example, if corner_tv and count_down_parent exist
        // but count_view does not, id is R.id.count_view and the message names it.
        missingId: {
            id = R.id.corner_tv;
            TextView cornerTv = ViewBindings.findChildViewById(rootView, id);
            if (cornerTv == null) {
                break missingId;
            }

            id = R.id.count_down_parent;
            LinearLayout countDownParent = ViewBindings.findChildViewById(rootView, id);
            if (countDownParent == null) {
                break missingId;
            }

            id = R.id.count_view;
            CustomCountDowView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.space;
            SpaceView space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.special_parent;
            LinearLayout specialParent = ViewBindings.findChildViewById(rootView, id);
            if (specialParent == null) {
                break missingId;
            }

            id = R.id.vip_icon_seal;
            ImageView vipIconSeal = ViewBindings.findChildViewById(rootView, id);
            if (vipIconSeal == null) {
                break missingId;
            }

            id = R.id.vip_icon_seal_2;
            ImageView vipIconSeal2 = ViewBindings.findChildViewById(rootView, id);
            if (vipIconSeal2 == null) {
                break missingId;
            }

            id = R.id.vip_seal_parent;
            LinearLayout vipSealParent = ViewBindings.findChildViewById(rootView, id);
            if (vipSealParent == null) {
                break missingId;
            }

            id = R.id.vip_seal_text;
            TextView vipSealText = ViewBindings.findChildViewById(rootView, id);
            if (vipSealText == null) {
                break missingId;
            }

            // The cast assumes the root of the layout is a LinearLayout; a different root type
            // throws ClassCastException here, after all nine child lookups succeeded.
            return new LayoutVipTopViewBinding((LinearLayout) rootView, cornerTv, countDownParent,
                    countView, space, specialParent, vipIconSeal, vipIconSeal2, vipSealParent,
                    vipSealText);
        }
        // getResourceName turns the numeric id into its qualified package:type/name form so the
        // NullPointerException message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
