/*
 * Gives typed access to the ConstraintLayout root of layout_act_recharge_view and to its four
 * required children. inflate produces that layout and passes its root to bind. bind looks up
 * count_down_view, recycler_view, tv_title and view_mask in that order, and builds the binding
 * only if all four exist. Otherwise the first absent one is named in a NullPointerException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class LayoutActRechargeViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomCountDowView countDownView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Filled from the view with id tv_title, which the constructor receives as tvTitle before
     * storing it under this name.
     */
    @NonNull
    public final TextViewAdapterItalic titleText;

    @NonNull
    public final View viewMask;

    public LayoutActRechargeViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomCountDowView countDownView, @NonNull RecyclerView recyclerView,
            @NonNull TextViewAdapterItalic tvTitle, @NonNull View viewMask) {
        this.rootLayout = rootView;
        this.countDownView = countDownView;
        this.recyclerView = recyclerView;
        this.titleText = tvTitle;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutActRechargeViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // A break from any failed lookup skips the return and lands on the exception. For example,
        // a missing recycler_view leaves id at R.id.recycler_view, and tv_title and view_mask go
        // unchecked.
        missingId: {
            id = R.id.count_down_view;
            CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
            if (countDownView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextViewAdapterItalic tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_mask;
            View viewMask = ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException here even after all four lookups passed.
            return new LayoutActRechargeViewBinding((ConstraintLayout) rootView, countDownView,
                    recyclerView, tvTitle, viewMask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutActRechargeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActRechargeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from it
        // without adding the view. The view is added below only when requested, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.layout_act_recharge_view, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
