/*
 * Binds the largest of these book-store item layouts, exposing thirteen required children of its
 * ConstraintLayout root as final fields: four text views, a cover view, an icon, two guidelines, a
 * space, a tag list and three plain views. inflate builds the view tree from the layout resource
 * and passes the root to bind, which looks up each child by id and constructs the holder only when
 * all of them exist. A single missing child aborts binding with an exception naming that child, so
 * removing or renaming an id in the layout means updating bind and the fields with it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA3BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names follow the layout ids except readNumIcon and readNumText, which are bound from
     * read_num_iv and read_num_tv.
     */
    @NonNull
    public final TextView author;
    @NonNull
    public final View bg;
    @NonNull
    public final StoreBookCoverView bookCover;
    @NonNull
    public final TextView bookName;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final TextView introduce;
    /**
     * The two Guideline fields are bound like any other child, so bind fails if either guideline
     * is absent from the layout.
     */
    @NonNull
    public final Guideline left;
    @NonNull
    public final ImageView readNumIcon;
    @NonNull
    public final TextView readNumText;
    @NonNull
    public final Guideline right;
    @NonNull
    public final View stub;
    @NonNull
    public final DisableTouchRecyclerView tags;
    @NonNull
    public final View topBgView;

    /**
     * Arguments follow the same order as the lookups in bind; the constructor performs no checks
     * of its own.
     */
    public LayoutBookStoreA3BookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
                                         @NonNull View bg, @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
                                         @NonNull Space bottomSpace, @NonNull TextView introduce, @NonNull Guideline left,
                                         @NonNull ImageView readNumIcon, @NonNull TextView readNumText, @NonNull Guideline right,
                                         @NonNull View stub, @NonNull DisableTouchRecyclerView tags,
                                         @NonNull View topBgView) {
        this.rootView = rootView;
        this.author = author;
        this.bg = bg;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.bottomSpace = bottomSpace;
        this.introduce = introduce;
        this.left = left;
        this.readNumIcon = readNumIcon;
        this.readNumText = readNumText;
        this.right = right;
        this.stub = stub;
        this.tags = tags;
        this.topBgView = topBgView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout so callers can use its API
     * without casting.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA3BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only for layout parameters and is told not to attach; attaching
     * is a separate addView call, done before bind so the returned holder refers to a root already
     * in parent.
     */
    @NonNull
    public static LayoutBookStoreA3BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a3_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA3BookBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes id before searching; a null result breaks straight to the throw below,
        // so later lookups never run and id names the first absent view.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            id = R.id.left;
            Guideline left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.read_num_iv;
            ImageView readNumIcon = ViewBindings.findChildViewById(rootView, id);
            if (readNumIcon == null) {
                break missingId;
            }

            id = R.id.read_num_tv;
            TextView readNumText = ViewBindings.findChildViewById(rootView, id);
            if (readNumText == null) {
                break missingId;
            }

            id = R.id.right;
            Guideline right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            // stub is declared as a plain View, so whatever view class carries this id in the
            // layout is accepted.
            id = R.id.stub;
            View stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            id = R.id.tags;
            DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.top_bg_view;
            View topBgView = ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast of rootView throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new LayoutBookStoreA3BookBinding((ConstraintLayout) rootView, author, bg, bookCover, bookName,
                    bottomSpace, introduce, left, readNumIcon, readNumText, right, stub, tags, topBgView);
        }
        // getResourceName turns the int id into its resource name; for example a missing
        // top_bg_view yields a message ending in package:id/top_bg_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
