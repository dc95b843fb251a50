/*
 * Wraps one inflated book-store item layout, holding typed references to its ConstraintLayout root
 * and four required children: a cover view, two text views and a tag list. Both inflate overloads
 * end in bind, and bind can also be handed an existing root directly. bind resolves every child
 * once, so later code reads the final fields instead of searching the view tree again.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA1BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView cover;
    @NonNull
    public final TextView msg;
    @NonNull
    public final TextView name;
    @NonNull
    public final DisableTouchRecyclerView tags;

    /**
     * Stores the references without any lookup or check, so callers normally reach it through
     * bind.
     */
    public LayoutBookStoreA1BookBinding(@NonNull ConstraintLayout rootView, @NonNull StoreBookCoverView cover,
                                         @NonNull TextView msg, @NonNull TextView name, @NonNull DisableTouchRecyclerView tags) {
        this.rootView = rootView;
        this.cover = cover;
        this.msg = msg;
        this.name = name;
        this.tags = tags;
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
    public static LayoutBookStoreA1BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build layout params for the root from it, while attaching
     * is done by hand afterwards; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static LayoutBookStoreA1BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a1_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA1BookBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when a break leaves this block id holds the
        // first required view not found, in the order cover, msg, name, tags.
        missingId: {
            id = R.id.cover;
            StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.msg;
            TextView msg = ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tags;
            DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            return new LayoutBookStoreA1BookBinding((ConstraintLayout) rootView, cover, msg, name, tags);
        }
        // Example: if cover is found but msg is not, id is R.id.msg and the message ends with its
        // resource name in the package:id/msg form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
