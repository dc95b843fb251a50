/*
 * Binds the layout_book_store_s52 layout: a ConstraintLayout root holding an AutoScrollViewPager
 * under books and a RecyclerView under indicator. inflate and inflateAttach create the tree from
 * R.layout.layout_book_store_s52 and pass it to bind. bind fetches both children by id and returns
 * them as final fields, or throws a NullPointerException naming the first child it could not find.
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
import com.tormelin.widgets.AutoScrollViewPager;

public final class LayoutBookStoreS52Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AutoScrollViewPager books;

    @NonNull
    public final RecyclerView indicator;

    public LayoutBookStoreS52Binding(@NonNull ConstraintLayout root,
            @NonNull AutoScrollViewPager books, @NonNull RecyclerView indicator) {
        this.root = root;
        this.books = books;
        this.indicator = indicator;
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
    public static LayoutBookStoreS52Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS52Binding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is not forwarded to the inflater; the view is added to root separately,
        // which requires root to be non-null when attachToRoot is true.
        View rootView = inflater.inflate(R.layout.layout_book_store_s52, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS52Binding bind(@NonNull View rootView) {
        // books is checked first; if it is missing, indicator is never looked up and the error
        // names books.
        int id = R.id.books;
        AutoScrollViewPager books = ViewBindings.findChildViewById(rootView, R.id.books);
        if (books != null) {
            id = R.id.indicator;
            RecyclerView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
            if (indicator != null) {
                // Both views exist at this point; the root is cast to ConstraintLayout, so a
                // different root type fails here with ClassCastException.
                return new LayoutBookStoreS52Binding((ConstraintLayout) rootView, books, indicator);
            }
        }
        // The message carries the full resource name of id, for example one ending in id/indicator
        // when only indicator was absent.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
