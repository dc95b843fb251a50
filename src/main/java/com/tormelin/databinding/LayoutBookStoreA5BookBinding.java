/*
 * Binds a book-store item layout of five required children under a ConstraintLayout root: three
 * text views, a cover view and a RecyclerView for tags. inflate turns the layout resource into
 * views and passes the root to bind; bind can also be called on a root inflated elsewhere, and
 * either way it returns a holder only if every child is found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA5BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView author;
    @NonNull
    public final StoreBookCoverView bookCover;
    @NonNull
    public final TextView bookDesc;
    @NonNull
    public final TextView bookName;
    /**
     * Unlike the tag lists in the other item bindings here, bookTags is a plain androidx
     * RecyclerView, so any RecyclerView with id book_tags binds.
     */
    @NonNull
    public final RecyclerView bookTags;

    public LayoutBookStoreA5BookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
                                         @NonNull StoreBookCoverView bookCover, @NonNull TextView bookDesc,
                                         @NonNull TextView bookName, @NonNull RecyclerView bookTags) {
        this.rootView = rootView;
        this.author = author;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookName = bookName;
        this.bookTags = bookTags;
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
    public static LayoutBookStoreA5BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false the returned root is detached and the caller must add it; when
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static LayoutBookStoreA5BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a5_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA5BookBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order author, book_cover, book_desc, book_name, book_tags, and id is
        // updated before each, which lets the throw after the block name the failing view.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_desc;
            TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
            if (bookDesc == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.book_tags;
            RecyclerView bookTags = ViewBindings.findChildViewById(rootView, id);
            if (bookTags == null) {
                break missingId;
            }

            // Only reached after five non-null lookups, so every constructor argument meets the
            // @NonNull contract of the fields.
            return new LayoutBookStoreA5BookBinding((ConstraintLayout) rootView, author, bookCover, bookDesc, bookName,
                    bookTags);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
