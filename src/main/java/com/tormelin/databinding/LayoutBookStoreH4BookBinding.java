/*
 * Binds the layout_book_store_h4_book layout to typed final fields: a cover, a name text view, a
 * read-count icon, a read-count text view of type TextViewAdapterItalic, and a plain View field
 * named shadow. The inflate overloads build the tree and call bind. bind looks up the five
 * children by id in a fixed order and constructs the binding only when all are found. A missing
 * child ends the search with NullPointerException naming its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreH4BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final ImageView readNumIv;

    /**
     * Typed as TextViewAdapterItalic, so the view under read_num_tv must be that class or a
     * subclass.
     */
    @NonNull
    public final TextViewAdapterItalic readNumTv;

    @NonNull
    public final View shadow;

    /**
     * Assigns fields without validation; bind is the path that finds and checks each one.
     */
    public LayoutBookStoreH4BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
            @NonNull ImageView readNumIv, @NonNull TextViewAdapterItalic readNumTv,
            @NonNull View shadow) {
        this.rootLayout = rootLayout;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.readNumIv = readNumIv;
        this.readNumTv = readNumTv;
        this.shadow = shadow;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root as getRootLayout, typed as View for the interface.
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH4BookBinding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Order is cover, name, read_num_iv, read_num_tv, shadow. Example: if read_num_tv is
        // missing, three lookups succeed, id holds R.id.read_num_tv at the break, and shadow is
        // never searched.
        missingId: {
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

            id = R.id.read_num_iv;
            ImageView readNumIv = ViewBindings.findChildViewById(view, id);
            if (readNumIv == null) {
                break missingId;
            }

            id = R.id.read_num_tv;
            // findChildViewById is generic, so a view under this id of a different class causes
            // ClassCastException at this assignment rather than a null result.
            TextViewAdapterItalic readNumTv = ViewBindings.findChildViewById(view, id);
            if (readNumTv == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(view, id);
            if (shadow == null) {
                break missingId;
            }

            // The root cast runs last; a non-ConstraintLayout root throws ClassCastException only
            // after all five children were found.
            return new LayoutBookStoreH4BookBinding((ConstraintLayout) view, bookCover, bookName,
                    readNumIv, readNumTv, shadow);
        }
        // Only a break reaches this line, so id is the id that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH4BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH4BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only shapes layout params; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_book_store_h4_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
