/*
 * Binds the layout_book_store_h3 layout: a RecyclerView, a NestedScrollableHost and an
 * AsyncViewStub, all under a ConstraintLayout root. inflate creates the tree and calls bind. bind
 * looks the three children up by id and builds the binding only when all are present. A missing
 * child stops the lookup and raises NullPointerException with that child's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreH3Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bound from the child whose id is books; the field name and the id name differ.
     */
    @NonNull
    public final RecyclerView booksList;

    @NonNull
    public final NestedScrollableHost booksParent;

    /**
     * Bound from the child whose id is header.
     */
    @NonNull
    public final AsyncViewStub headerStub;

    /**
     * Assigns fields only; bind is the path that guarantees each view came from a lookup under the
     * root.
     */
    public LayoutBookStoreH3Binding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView booksList, @NonNull NestedScrollableHost booksParent,
            @NonNull AsyncViewStub headerStub) {
        this.rootLayout = rootLayout;
        this.booksList = booksList;
        this.booksParent = booksParent;
        this.headerStub = headerStub;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH3Binding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Order is books, books_parent, header. Example: if books and books_parent are found but
        // header is not, id is R.id.header at the break, so the message names header.
        missingId: {
            id = R.id.books;
            RecyclerView booksList = ViewBindings.findChildViewById(view, id);
            if (booksList == null) {
                break missingId;
            }

            id = R.id.books_parent;
            NestedScrollableHost booksParent = ViewBindings.findChildViewById(view, id);
            if (booksParent == null) {
                break missingId;
            }

            id = R.id.header;
            AsyncViewStub headerStub = ViewBindings.findChildViewById(view, id);
            if (headerStub == null) {
                break missingId;
            }

            // ClassCastException results here if the root is not a ConstraintLayout.
            return new LayoutBookStoreH3Binding((ConstraintLayout) view, booksList, booksParent,
                    headerStub);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH3Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.layout_book_store_h3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
