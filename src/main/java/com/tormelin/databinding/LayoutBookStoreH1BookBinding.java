/*
 * Binds the views of the layout_book_store_h1_book layout to typed final fields, so callers reach
 * the cover, the two text views and the tag list without repeated lookups. Either inflate call
 * builds the view tree and hands its root to bind. bind finds each required child by id and passes
 * them all to the constructor. bind can also be called on a tree inflated elsewhere. The root must
 * be a ConstraintLayout and every lookup must succeed, or bind throws before any binding exists.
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

public final class LayoutBookStoreH1BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookDesc;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final DisableTouchRecyclerView bookTag;

    /**
     * Only assigns references and checks nothing; bind is the route that makes sure each argument
     * was actually found under the root.
     */
    public LayoutBookStoreH1BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView bookDesc,
            @NonNull TextView bookName, @NonNull DisableTouchRecyclerView bookTag) {
        this.rootLayout = rootLayout;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookName = bookName;
        this.bookTag = bookTag;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same object as getRootLayout, typed as View to satisfy the ViewBinding
        // interface.
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH1BookBinding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is set before each lookup so that, after a break, it holds the id that failed.
        // Example: if book_cover is found but book_desc is not, id equals R.id.book_desc at the
        // break, the message names that resource, and book_name and book_tag are never searched.
        missingId: {
            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(view, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_desc;
            TextView bookDesc = ViewBindings.findChildViewById(view, id);
            if (bookDesc == null) {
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

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
            // when all four children were found.
            return new LayoutBookStoreH1BookBinding((ConstraintLayout) view, bookCover, bookDesc,
                    bookName, bookTag);
        }
        // Reached only through a break; the resource name turns the numeric id into a readable
        // entry for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH1BookBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes are not turned into layout
        // params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH1BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the parent only supplies layout params; attaching is then
        // done by addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_book_store_h1_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
