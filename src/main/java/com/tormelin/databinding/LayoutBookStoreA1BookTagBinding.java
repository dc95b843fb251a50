/*
 * Holds typed references to a small tag layout: a ConstraintLayout root with an icon image and a
 * name text view. Both inflate overloads inflate the layout and delegate to bind, which finds the
 * two children and builds the holder; bind can also wrap a root that was inflated elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreA1BookTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;

    public LayoutBookStoreA1BookTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                                            @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA1BookTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached; when attachToParent is true it is added to parent
     * with addView, which requires parent to be non-null.
     */
    @NonNull
    public static LayoutBookStoreA1BookTagBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a1_book_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA1BookTagBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is icon then name; a missing icon is reported even if name is also missing,
        // because the first break skips the rest.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast assumes the root of the layout is a ConstraintLayout; any other root type
            // makes it throw ClassCastException.
            return new LayoutBookStoreA1BookTagBinding((ConstraintLayout) rootView, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
