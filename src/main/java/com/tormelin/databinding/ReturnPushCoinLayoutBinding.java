/*
 * Wraps an inflated return_push_coin_layout tree and holds nine of its views as final typed
 * fields, so callers never repeat id lookups. Both inflate overloads build the tree from the
 * layout resource and pass its root to bind. bind can also be called on a tree that was inflated
 * elsewhere. It resolves every child by id, casts the root to ConstraintLayout and only then calls
 * the private constructor. A missing id ends in an exception rather than a partial object, so
 * every field of a returned binding is non-null and never reassigned.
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

public final class ReturnPushCoinLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed twice: getRootLayout returns it as a ConstraintLayout, and getRoot
     * returns the same object as a plain View to satisfy ViewBinding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SpaceView bgView;

    @NonNull
    public final SpaceView bgViewDayTop;

    @NonNull
    public final SpaceView bottomSpace;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final RecyclerView payWay;

    @NonNull
    public final TextView saleTv;

    @NonNull
    public final TextView title;

    @NonNull
    public final AsyncViewStub viewStub;

    private ReturnPushCoinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bgView,
            @NonNull SpaceView bgViewDayTop, @NonNull SpaceView bottomSpace, @NonNull TextView btnBuy,
            @NonNull ImageView closeIm, @NonNull RecyclerView payWay, @NonNull TextView saleTv,
            @NonNull TextView title, @NonNull AsyncViewStub viewStub) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.bgViewDayTop = bgViewDayTop;
        this.bottomSpace = bottomSpace;
        this.btnBuy = btnBuy;
        this.closeIm = closeIm;
        this.payWay = payWay;
        this.saleTv = saleTv;
        this.title = title;
        this.viewStub = viewStub;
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
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot() to a hierarchy.
     */
    @NonNull
    public static ReturnPushCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReturnPushCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; a given parent only supplies layout params, and
        // attaching happens afterwards through addView. So attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.return_push_coin_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReturnPushCoinLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The ids are tried in alphabetical order of their names, from bg_view to view_stub, so if
        // btn_buy and title were both absent the message would name btn_buy. Each
        // findChildViewById result is cast to the declared local type on assignment, so a view of
        // the wrong class throws ClassCastException instead of breaking out.
        missingId: {
            id = R.id.bg_view;
            SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.bg_view_day_top;
            SpaceView bgViewDayTop = ViewBindings.findChildViewById(rootView, id);
            if (bgViewDayTop == null) {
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

            id = R.id.pay_way;
            RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
            if (payWay == null) {
                break missingId;
            }

            id = R.id.sale_tv;
            TextView saleTv = ViewBindings.findChildViewById(rootView, id);
            if (saleTv == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_stub;
            AsyncViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast needs the layout's root
            // element to be a ConstraintLayout.
            return new ReturnPushCoinLayoutBinding((ConstraintLayout) rootView, bgView, bgViewDayTop,
                    bottomSpace, btnBuy, closeIm, payWay, saleTv, title, viewStub);
        }
        // Reached only through a break, with id still holding the failed lookup; getResourceName
        // expands it to the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
