/*
 * Holds typed references to the views of the layout_book_store_s2 layout: a ConstraintLayout root,
 * a RecyclerView under books, a NestedScrollableHost under books_parent and an AsyncViewStub under
 * header. Both inflate methods build the tree from R.layout.layout_book_store_s2 and pass it to
 * bind. bind looks up each child by id and either returns a binding holding all four views or
 * throws. Callers keep the binding and reach the views through its final fields or getRoot.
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

public final class LayoutBookStoreS2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView books;

    @NonNull
    public final NestedScrollableHost booksParent;

    @NonNull
    public final AsyncViewStub header;

    public LayoutBookStoreS2Binding(@NonNull ConstraintLayout root, @NonNull RecyclerView books,
            @NonNull NestedScrollableHost booksParent, @NonNull AsyncViewStub header) {
        this.root = root;
        this.books = books;
        this.booksParent = booksParent;
        this.header = header;
    }

    public @NonNull
    ConstraintLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutBookStoreS2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS2Binding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root is passed only so the inflater can create matching layout params; false stops it
        // from attaching, because attaching is handled by the next step.
        View rootView = inflater.inflate(R.layout.layout_book_store_s2, root, false);
        // A true attachToRoot needs a non-null root, since addView is called on it.
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS2Binding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception names the first one missing:
        // with books found but books_parent absent, id is R.id.books_parent when the chain stops.
        int id = R.id.books;
        RecyclerView books = ViewBindings.findChildViewById(rootView, R.id.books);
        if (books != null) {
            id = R.id.books_parent;
            NestedScrollableHost booksParent = ViewBindings.findChildViewById(rootView, R.id.books_parent);
            if (booksParent != null) {
                id = R.id.header;
                AsyncViewStub header = ViewBindings.findChildViewById(rootView, R.id.header);
                if (header != null) {
                    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
                    return new LayoutBookStoreS2Binding((ConstraintLayout) rootView, books, booksParent, header);
                }
            }
        }
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
