/*
 * Binds the layout_book_store_s6 layout: a ConstraintLayout root with a RecyclerView under
 * book_list and an AsyncViewStub under header. inflate and inflateAttach build the tree and give
 * it to bind. bind resolves book_list and then header and returns a binding holding both. If
 * either is missing, it throws a NullPointerException naming it.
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

public final class LayoutBookStoreS6Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Exposed as bookList, the camel-case form of the book_list id it is looked up by.
     */
    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final AsyncViewStub header;

    public LayoutBookStoreS6Binding(@NonNull ConstraintLayout root, @NonNull RecyclerView bookList,
            @NonNull AsyncViewStub header) {
        this.root = root;
        this.bookList = bookList;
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
    public static LayoutBookStoreS6Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS6Binding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater gets root only to create layout params; whether the view is attached
        // depends on attachToRoot in the next step.
        View rootView = inflater.inflate(R.layout.layout_book_store_s6, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS6Binding bind(@NonNull View rootView) {
        // book_list is looked up first; if it is absent, id is never advanced and the error names
        // book_list even if header is missing too.
        int id = R.id.book_list;
        RecyclerView bookList = ViewBindings.findChildViewById(rootView, R.id.book_list);
        if (bookList != null) {
            id = R.id.header;
            AsyncViewStub header = ViewBindings.findChildViewById(rootView, R.id.header);
            if (header != null) {
                // The cast to ConstraintLayout requires the inflated root to be of that type.
                return new LayoutBookStoreS6Binding((ConstraintLayout) rootView, bookList, header);
            }
        }
        // getResourceName turns the stored integer id back into a readable package:type/entry name
        // for the message.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
