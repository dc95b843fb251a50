/*
 * Binds the vip power layout, whose root is a NestedScrollableHost containing a RecyclerView.
 * Unlike the other bindings in this package, bind checks its one required child directly instead
 * of inside a labeled block. It exposes the root twice, as rootHost and as nestedHost.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutVipPowerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollableHost rootHost;

    /**
     * When built by bind, this is the same object as rootHost.
     */
    @NonNull
    public final NestedScrollableHost nestedHost;

    @NonNull
    public final RecyclerView recyclerView;

    public LayoutVipPowerBinding(@NonNull NestedScrollableHost rootHost, @NonNull NestedScrollableHost nestedHost, @NonNull RecyclerView recyclerView) {
        this.rootHost = rootHost;
        this.nestedHost = nestedHost;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootHost;
    }

    @NonNull
    public NestedScrollableHost getRootHost() {
        return rootHost;
    }

    @NonNull
    public static LayoutVipPowerBinding bind(@NonNull View rootView) {
        // The root view is itself the scrollable host.
        NestedScrollableHost nestedHost = (NestedScrollableHost) rootView;
        // recycler_view is the only child looked up; a root of another type has already thrown
        // ClassCastException at the cast above.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            // The message carries the resource name of recycler_view.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
        }
        // The single cast root fills both host fields, so getRoot and nestedHost return the same
        // view.
        return new LayoutVipPowerBinding(nestedHost, nestedHost, recyclerView);
    }

    @NonNull
    public static LayoutVipPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.layout_vip_power, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
