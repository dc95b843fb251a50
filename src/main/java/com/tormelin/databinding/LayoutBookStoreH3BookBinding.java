/*
 * Binds the layout_book_store_h3_book layout to typed final fields: a cover, a name text view, a
 * tag list, a read-count text view and a plain View field named shadow. Both inflate overloads
 * build the tree and pass its root to bind. bind searches for the five children in a fixed order
 * and constructs the binding once all are present. If any child is missing, it throws at that
 * point.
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

public final class LayoutBookStoreH3BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final DisableTouchRecyclerView bookTag;

    @NonNull
    public final TextView readNumTv;

    /**
     * Typed as plain View, so any view class with the shadow id satisfies the lookup.
     */
    @NonNull
    public final View shadow;

    /**
     * Only assigns fields; nothing is looked up or validated here.
     */
    public LayoutBookStoreH3BookBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
            @NonNull DisableTouchRecyclerView bookTag, @NonNull TextView readNumTv,
            @NonNull View shadow) {
        this.rootLayout = rootLayout;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.bookTag = bookTag;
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
        // Same instance as getRootLayout, exposed as View for the ViewBinding contract.
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreH3BookBinding bind(@NonNull View view) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Order is cover, name, tag, read count, shadow. Example: if the first four are found and
        // shadow is missing, four lookups succeed, id ends as R.id.shadow, and the exception names
        // shadow.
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

            id = R.id.book_tag;
            DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(view, id);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.read_num_tv;
            TextView readNumTv = ViewBindings.findChildViewById(view, id);
            if (readNumTv == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(view, id);
            if (shadow == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a wrong root type throws
            // ClassCastException only once all five children were found.
            return new LayoutBookStoreH3BookBinding((ConstraintLayout) view, bookCover, bookName,
                    bookTag, readNumTv, shadow);
        }
        // Only reachable via break, which guarantees id holds the failing lookup's id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutBookStoreH3BookBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root is detached and has no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH3BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards only when asked; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_book_store_h3_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
