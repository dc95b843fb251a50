/*
 * Binds the layout_book_store_h3_book_task layout to typed final fields: a cover, a name, a tag
 * list, a read-count icon and text, and a plain View field named shadow. The inflate overloads
 * create the view tree and delegate to bind. bind finds the six children by id one after another
 * and builds the binding only if each lookup succeeds. On the first missing child it throws,
 * naming that id. The root view must be a ConstraintLayout.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreH3BookTaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final DisableTouchRecyclerView bookTag;

    @NonNull
    public final ImageView readNumIcon;

    @NonNull
    public final TextView readNumTv;

    /**
     * Plain View type, so the lookup accepts any view class with the shadow id.
     */
    @NonNull
    public final View shadow;

    /**
     * Assigns the six children and root without checks; callers bypassing bind must pass views
     * that belong to this root themselves.
     */
    public LayoutBookStoreH3BookTaskBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
            @NonNull DisableTouchRecyclerView bookTag, @NonNull ImageView readNumIcon,
            @NonNull TextView readNumTv, @NonNull View shadow) {
        this.rootLayout = rootLayout;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.bookTag = bookTag;
        this.readNumIcon = readNumIcon;
        this.readNumTv = readNumTv;
        this.shadow = shadow;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root as getRootLayout, typed as View.
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH3BookTaskBinding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run cover, name, tag, read_num_icon, read_num_tv, shadow. Example: if
        // read_num_icon is absent, the first three succeed, id becomes R.id.read_num_icon, the
        // break fires, and read_num_tv and shadow are never searched.
        missingId: {
            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(view, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(view, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.book_tag;
            DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(view, id);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.read_num_icon;
            // Assigning to ImageView means a view of another type under this id throws
            // ClassCastException here instead of producing null.
            ImageView readNumIcon = ViewBindings.findChildViewById(view, id);
            if (readNumIcon == null) {
                break missingId;
            }

            id = R.id.read_num_tv;
            TextView readNumTv = ViewBindings.findChildViewById(view, id);
            if (readNumTv == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(view, id);
            if (shadow == null) {
                break missingId;
            }

            // The root is cast only after all six lookups; a root that is not a ConstraintLayout
            // throws ClassCastException at this point.
            return new LayoutBookStoreH3BookTaskBinding((ConstraintLayout) view, bookCover, bookName,
                    bookTag, readNumIcon, readNumTv, shadow);
        }
        // Converts the failing id to its resource name so the message names the view rather than a
        // raw integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH3BookTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH3BookTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so the parent only contributes layout params during
        // inflation; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_book_store_h3_book_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
