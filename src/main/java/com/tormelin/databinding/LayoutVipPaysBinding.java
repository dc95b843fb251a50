/*
 * Binds the vip pays layout: a ConstraintLayout root holding a NestedScrollableHost, a
 * BetterRecyclerView and a rule text. bind resolves the three ids in order inside a labeled block
 * and reports the first missing one by resource name in a NullPointerException. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.BetterRecyclerView;

public final class LayoutVipPaysBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NestedScrollableHost layoutVipPays;

    @NonNull
    public final BetterRecyclerView recyclerView;

    @NonNull
    public final TextView ruleTv;

    public LayoutVipPaysBinding(@NonNull ConstraintLayout rootLayout, @NonNull NestedScrollableHost layoutVipPays, @NonNull BetterRecyclerView recyclerView, @NonNull TextView ruleTv) {
        this.rootLayout = rootLayout;
        this.layoutVipPays = layoutVipPays;
        this.recyclerView = recyclerView;
        this.ruleTv = ruleTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static LayoutVipPaysBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // layout_vip_pays is looked up as a child; it is a separate view from the root
            // ConstraintLayout.
            id = R.id.layout_vip_pays;
            NestedScrollableHost layoutVipPays = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipPays == null) {
                break missingId;
            }

            // The same recycler_view id appears in other layouts, but the search is limited to
            // this rootView; a view here of a type other than BetterRecyclerView throws
            // ClassCastException on assignment.
            id = R.id.recycler_view;
            BetterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rule_tv;
            TextView ruleTv = ViewBindings.findChildViewById(rootView, id);
            if (ruleTv == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new LayoutVipPaysBinding((ConstraintLayout) rootView, layoutVipPays, recyclerView, ruleTv);
        }
        // id still holds the id that triggered the break, and it is turned into a resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutVipPaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipPaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent only supplies layout params; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_vip_pays, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
