/*
 * Wraps the view tree of layout_meta_detail so callers reach its LinearLayout root, its
 * NavigationBar and its FrameLayout panel through typed final fields instead of repeated id
 * lookups. Both inflate overloads build the tree and pass its root to bind. bind finds the two
 * children and builds the holder, or throws if one is absent. Calling bind directly wraps a tree
 * that was inflated elsewhere, such as by an activity's setContentView.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LayoutMetaDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final FrameLayout panelMetaDetail;

    public LayoutMetaDetailBinding(@NonNull LinearLayout rootView,
            @NonNull NavigationBar navigationBar, @NonNull FrameLayout panelMetaDetail) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.panelMetaDetail = panelMetaDetail;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout so callers can use its layout
     * methods without a cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMetaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build layout params that suit the parent's
     * type. Attaching is done with addView here because inflating with attach set to true would
     * return the parent, not the new root that bind needs. A true attachToParent therefore needs a
     * non-null parent.
     */
    @NonNull
    public static LayoutMetaDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_meta_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutMetaDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.panel_meta_detail;
            FrameLayout panelMetaDetail = ViewBindings.findChildViewById(rootView, id);
            if (panelMetaDetail == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
            return new LayoutMetaDetailBinding((LinearLayout) rootView, navigationBar,
                    panelMetaDetail);
        }
        // getResourceName returns a full name of the form package:id/entry. A tree lacking both
        // children therefore reports id/navigationBar, because that is the first id checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
