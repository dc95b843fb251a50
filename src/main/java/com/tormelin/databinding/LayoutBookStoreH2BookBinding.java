/*
 * Binds the views of the layout_book_store_h2_book layout to typed final fields: an author text
 * view, a cover, a name text view and a tag list. The inflate overloads create the tree and
 * delegate to bind. bind resolves the children by id in a fixed order and constructs the binding
 * only when all of them exist. Otherwise it throws, naming the first id it could not find.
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

public final class LayoutBookStoreH2BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView bookAuthor;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final DisableTouchRecyclerView bookTag;

    /**
     * Stores the given references as they are; no lookups or null checks happen here, so callers
     * outside bind must supply views that really belong to this root.
     */
    public LayoutBookStoreH2BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView bookAuthor, @NonNull StoreBookCoverView bookCover,
            @NonNull TextView bookName, @NonNull DisableTouchRecyclerView bookTag) {
        this.rootLayout = rootLayout;
        this.bookAuthor = bookAuthor;
        this.bookCover = bookCover;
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
        // Shares one root instance with getRootLayout; only the declared type differs.
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH2BookBinding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run author, cover, name, tag. Example: with no book_author child, the first
        // check breaks immediately with id equal to R.id.book_author, and none of the other three
        // ids are searched.
        missingId: {
            id = R.id.book_author;
            TextView bookAuthor = ViewBindings.findChildViewById(view, id);
            if (bookAuthor == null) {
                break missingId;
            }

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

            // Casting the root to ConstraintLayout happens last, so a wrong root type surfaces as
            // ClassCastException only after every child lookup has succeeded.
            return new LayoutBookStoreH2BookBinding((ConstraintLayout) view, bookAuthor, bookCover,
                    bookName, bookTag);
        }
        // The labeled block ends in a return, so control reaches here only after a break, and id
        // is always assigned by then.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH2BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH2BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without adding the view twice; the
        // manual addView below is the only attach step.
        View root = inflater.inflate(R.layout.layout_book_store_h2_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
