/*
 * Wraps the view tree of layout_my_comment in a holder with typed fields for its LinearLayout
 * root, a NavigationBar and a FrameLayout. It searches the same two ids, navigationBar and
 * panel_meta_detail, and uses the same field names as the meta detail binding, so code written
 * against one holder reads the same against the other. Either inflate overload builds the tree and
 * passes the root to bind, which performs the lookups and constructs the holder.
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

public final class LayoutMyCommentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final FrameLayout panelMetaDetail;

    public LayoutMyCommentBinding(@NonNull LinearLayout rootView,
            @NonNull NavigationBar navigationBar, @NonNull FrameLayout panelMetaDetail) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.panelMetaDetail = panelMetaDetail;
    }

    /**
     * Returns the same reference as getRoot, typed as LinearLayout for callers that need
     * layout-specific methods.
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
    public static LayoutMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent for layout params but does not attach the view, so the call
     * returns the new root. addView then attaches it only when asked, which requires a non-null
     * parent.
     */
    @NonNull
    public static LayoutMyCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_my_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutMyCommentBinding bind(@NonNull View rootView) {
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

            // Both lookups succeeded at this point. The cast fails with ClassCastException if the
            // layout's root is not a LinearLayout.
            return new LayoutMyCommentBinding((LinearLayout) rootView, navigationBar,
                    panelMetaDetail);
        }
        // Only the first missing id is reported. If panel_meta_detail alone is absent, id was
        // reassigned to it at the second step, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
