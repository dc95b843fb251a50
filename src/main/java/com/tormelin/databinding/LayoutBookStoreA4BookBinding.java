/*
 * Binds a book-store item layout with seven required children of a ConstraintLayout root: four
 * text views, a cover view, a tag list and a RoundedImageView from an image library. Both inflate
 * overloads inflate the layout resource and call bind, which searches for each child by id and
 * constructs the holder once all are present. The fields are final and set once, so each holder
 * stays tied to the root it was built from.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutBookStoreA4BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView author;
    @NonNull
    public final StoreBookCoverView bookCover;
    @NonNull
    public final TextView bookDesc;
    @NonNull
    public final TextView bookName;
    /**
     * bookTag is typed as DisableTouchRecyclerView, so the view with id book_tag in the layout
     * must be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DisableTouchRecyclerView bookTag;
    @NonNull
    public final TextView hotIndex;
    @NonNull
    public final RoundedImageView hotNo;

    public LayoutBookStoreA4BookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
                                         @NonNull StoreBookCoverView bookCover, @NonNull TextView bookDesc,
                                         @NonNull TextView bookName, @NonNull DisableTouchRecyclerView bookTag,
                                         @NonNull TextView hotIndex, @NonNull RoundedImageView hotNo) {
        this.rootView = rootView;
        this.author = author;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookName = bookName;
        this.bookTag = bookTag;
        this.hotIndex = hotIndex;
        this.hotNo = hotNo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root has no parent to build its layout
     * params from.
     */
    @NonNull
    public static LayoutBookStoreA4BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA4BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a4_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA4BookBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for early returns: any failed lookup breaks out to the
        // shared throw, and only a full pass reaches the return inside.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_desc;
            TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
            if (bookDesc == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.book_tag;
            DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.hot_index;
            TextView hotIndex = ViewBindings.findChildViewById(rootView, id);
            if (hotIndex == null) {
                break missingId;
            }

            // hot_no is looked up last, so it is reported only when every earlier view was found.
            id = R.id.hot_no;
            RoundedImageView hotNo = ViewBindings.findChildViewById(rootView, id);
            if (hotNo == null) {
                break missingId;
            }

            return new LayoutBookStoreA4BookBinding((ConstraintLayout) rootView, author, bookCover, bookDesc,
                    bookName, bookTag, hotIndex, hotNo);
        }
        // Example: a layout lacking book_desc but having author and book_cover stops at the third
        // lookup and throws a NullPointerException naming book_desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
