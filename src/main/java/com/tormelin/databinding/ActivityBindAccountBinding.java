/*
 * Binds the account binding screen, whose ConstraintLayout root holds a list, a logo, a navigation
 * bar and two text views. inflate creates the tree from R.layout.activity_bind_account and passes
 * its root to bind. bind finds the five child views in turn and stops at the first absent id,
 * throwing a NullPointerException that names it. If all five are found, it builds this holder of
 * final references.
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
import com.tormelin.common.view.NavigationBar;

public final class ActivityBindAccountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from id items, not from a name matching the field. A missing-view error for this field
     * therefore names items.
     */
    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtWelcome;

    /**
     * Takes views that have already been found, with no checks. Callers who skip bind must pass
     * views from the same layout themselves.
     */
    public ActivityBindAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView itemsList, @NonNull ImageView logo,
            @NonNull NavigationBar navigationBar, @NonNull TextView txtMessage,
            @NonNull TextView txtWelcome) {
        this.rootView = rootView;
        this.itemsList = itemsList;
        this.logo = logo;
        this.navigationBar = navigationBar;
        this.txtMessage = txtMessage;
        this.txtWelcome = txtWelcome;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout's root, not
        // parent. The add happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if items, logo and navigation_bar exist but txt_message does not, id holds
     * R.id.txt_message at the break and the error names it. In that case txt_welcome is never
     * checked.
     */
    @NonNull
    public static ActivityBindAccountBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.items;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.txt_message;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txt_welcome;
            TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
            if (txtWelcome == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout. Another root type throws a
            // ClassCastException after all five lookups pass.
            return new ActivityBindAccountBinding((ConstraintLayout) rootView, itemsList, logo,
                    navigationBar, txtMessage, txtWelcome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
