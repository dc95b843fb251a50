/*
 * Wraps the layout_book_store_s51 layout: a ConstraintLayout root with a ViewPager2 under books
 * and two TextViews under msg and name. inflate passes a null parent to inflateAttach.
 * inflateAttach builds the tree from R.layout.layout_book_store_s51, adds it to the given parent
 * when asked, then calls bind. bind resolves the three children in a fixed order and returns a
 * binding only when every one is present.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class LayoutBookStoreS51Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 books;

    @NonNull
    public final TextView msg;

    @NonNull
    public final TextView name;

    public LayoutBookStoreS51Binding(@NonNull ConstraintLayout root, @NonNull ViewPager2 books,
            @NonNull TextView msg, @NonNull TextView name) {
        this.root = root;
        this.books = books;
        this.msg = msg;
        this.name = name;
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
    public static LayoutBookStoreS51Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS51Binding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating without attaching keeps the parent's layout params while leaving the addView
        // call below in control of attachment.
        View rootView = inflater.inflate(R.layout.layout_book_store_s51, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS51Binding bind(@NonNull View rootView) {
        // Lookups run books, msg, name; id is set before each one, so a null result leaves id
        // pointing at the missing view.
        int id = R.id.books;
        ViewPager2 books = ViewBindings.findChildViewById(rootView, R.id.books);
        if (books != null) {
            id = R.id.msg;
            TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
            if (msg != null) {
                id = R.id.name;
                TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
                if (name != null) {
                    // Reached only when all three children were found; the root view is cast to
                    // ConstraintLayout, which must be its type.
                    return new LayoutBookStoreS51Binding((ConstraintLayout) rootView, books, msg, name);
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry name, so a missing msg
        // view gives a message ending in id/msg.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
