/*
 * Binds a book-store item layout holding a cover view, a mask view, a name text view and a tag
 * made of an icon, a text view and a constraint Group. inflate builds the views from the layout
 * resource and bind resolves all six children by id before constructing the holder; if any is
 * absent, bind throws rather than returning a partial holder.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA6BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView cover;
    @NonNull
    public final View mask;
    @NonNull
    public final TextView name;
    /**
     * tagGroup is a ConstraintLayout helper, yet it is looked up by id like the views beside it,
     * so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Group tagGroup;
    @NonNull
    public final ImageView tagIcon;
    @NonNull
    public final TextView tagName;

    public LayoutBookStoreA6BookBinding(@NonNull ConstraintLayout rootView, @NonNull StoreBookCoverView cover,
                                         @NonNull View mask, @NonNull TextView name, @NonNull Group tagGroup,
                                         @NonNull ImageView tagIcon, @NonNull TextView tagName) {
        this.rootView = rootView;
        this.cover = cover;
        this.mask = mask;
        this.name = name;
        this.tagGroup = tagGroup;
        this.tagIcon = tagIcon;
        this.tagName = tagName;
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

    @NonNull
    public static LayoutBookStoreA6BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root to parent only when asked; a
     * null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static LayoutBookStoreA6BookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a6_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA6BookBinding bind(@NonNull View rootView) {
        int id;
        // A break targets this label, jumping past the return to the throw; id still holds the id
        // being looked up at that moment.
        missingId: {
            id = R.id.cover;
            StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tag_group;
            // Example: a layout with cover, mask and name but no tag_group passes three lookups,
            // breaks on the fourth and reports tag_group; tag_icon and tag_name are never
            // searched.
            Group tagGroup = ViewBindings.findChildViewById(rootView, id);
            if (tagGroup == null) {
                break missingId;
            }

            id = R.id.tag_icon;
            ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = R.id.tag_name;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            // The cast comes after the child lookups, so a root that is not a ConstraintLayout
            // surfaces as ClassCastException only once all children were found.
            return new LayoutBookStoreA6BookBinding((ConstraintLayout) rootView, cover, mask, name, tagGroup, tagIcon,
                    tagName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
