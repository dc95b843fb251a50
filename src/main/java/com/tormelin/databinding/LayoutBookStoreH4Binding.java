/*
 * Binds the layout_book_store_h4 layout: a RecyclerView, its NestedScrollableHost and an
 * AsyncViewStub, under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind resolves the three children by id in order. It returns a binding only when all three
 * are present; otherwise it throws NullPointerException naming the first missing id.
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

public final class LayoutBookStoreH4Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final NestedScrollableHost bookListParent;

    /**
     * Bound from the child whose id is header, not from an id matching the field name.
     */
    @NonNull
    public final AsyncViewStub headerStub;

    /**
     * Stores references only; bind is where each view is checked to exist.
     */
    public LayoutBookStoreH4Binding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView bookList, @NonNull NestedScrollableHost bookListParent,
            @NonNull AsyncViewStub headerStub) {
        this.rootLayout = rootLayout;
        this.bookList = bookList;
        this.bookListParent = bookListParent;
        this.headerStub = headerStub;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Same instance as getRootLayout, typed as View.
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH4Binding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Order is book_list, book_list_parent, header. Example: if book_list is missing, id is
        // R.id.book_list at the break and the other two ids are never searched.
        missingId: {
            id = R.id.book_list;
            RecyclerView bookList = ViewBindings.findChildViewById(view, id);
            if (bookList == null) {
                break missingId;
            }

            id = R.id.book_list_parent;
            NestedScrollableHost bookListParent = ViewBindings.findChildViewById(view, id);
            if (bookListParent == null) {
                break missingId;
            }

            id = R.id.header;
            AsyncViewStub headerStub = ViewBindings.findChildViewById(view, id);
            if (headerStub == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, after all three
            // lookups succeed.
            return new LayoutBookStoreH4Binding((ConstraintLayout) view, bookList, bookListParent,
                    headerStub);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH4Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false; attaching happens only through addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_book_store_h4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
