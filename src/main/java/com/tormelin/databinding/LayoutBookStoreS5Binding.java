/*
 * Holds the views of the layout_book_store_s5 layout: a ConstraintLayout root, an ImageView under
 * bg, an AutoScrollViewPager under books and a RecyclerView under indicator. The two inflate
 * methods create the tree and send it to bind. bind checks the children one after another, bg
 * first, and builds the binding only when all three exist. Otherwise it throws with the name of
 * the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AutoScrollViewPager;

public final class LayoutBookStoreS5Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final AutoScrollViewPager books;

    @NonNull
    public final RecyclerView indicator;

    public LayoutBookStoreS5Binding(@NonNull ConstraintLayout root, @NonNull ImageView bg,
            @NonNull AutoScrollViewPager books, @NonNull RecyclerView indicator) {
        this.root = root;
        this.bg = bg;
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
    public static LayoutBookStoreS5Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS5Binding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is used only for layout params; attachment to root happens in the following
        // lines and only when attachToRoot is true.
        View rootView = inflater.inflate(R.layout.layout_book_store_s5, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS5Binding bind(@NonNull View rootView) {
        // id is moved forward before each lookup: if bg and books are found but indicator is not,
        // id ends as R.id.indicator and the message names it.
        int id = R.id.bg;
        ImageView bg = ViewBindings.findChildViewById(rootView, R.id.bg);
        if (bg != null) {
            id = R.id.books;
            AutoScrollViewPager books = ViewBindings.findChildViewById(rootView, R.id.books);
            if (books != null) {
                id = R.id.indicator;
                RecyclerView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
                if (indicator != null) {
                    // A ClassCastException follows here if the inflated root is not a
                    // ConstraintLayout.
                    return new LayoutBookStoreS5Binding((ConstraintLayout) rootView, bg, books, indicator);
                }
            }
        }
        // No binding is returned on this path; the first missing child is reported by its resource
        // name, not its integer id.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
