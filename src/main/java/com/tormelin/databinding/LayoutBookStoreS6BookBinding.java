/*
 * Holds the views of the layout_book_store_s6_book layout: a ConstraintLayout root with a
 * RoundedImageView under cover, TextViews under name and tag_name, and an ImageView under
 * tag_icon. inflate and inflateAttach create the tree from R.layout.layout_book_store_s6_book and
 * pass it to bind. bind fetches the four children in turn and returns them as final fields. It
 * throws on the first one that cannot be found.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutBookStoreS6BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final TextView name;

    /**
     * Looked up by tag_icon; tagName below likewise maps to tag_name.
     */
    @NonNull
    public final ImageView tagIcon;

    @NonNull
    public final TextView tagName;

    public LayoutBookStoreS6BookBinding(@NonNull ConstraintLayout root,
            @NonNull RoundedImageView cover, @NonNull TextView name, @NonNull ImageView tagIcon,
            @NonNull TextView tagName) {
        this.root = root;
        this.cover = cover;
        this.name = name;
        this.tagIcon = tagIcon;
        this.tagName = tagName;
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
    public static LayoutBookStoreS6BookBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS6BookBinding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Built without attaching so the addView call below decides attachment; a true
        // attachToRoot with a null root fails at that call.
        View rootView = inflater.inflate(R.layout.layout_book_store_s6_book, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS6BookBinding bind(@NonNull View rootView) {
        // Lookups go cover, name, tag_icon, tag_name, with id updated before each one. If cover
        // and name exist but tag_icon does not, id is R.id.tag_icon and the tag_name lookup never
        // runs.
        int id = R.id.cover;
        RoundedImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
        if (cover != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
            if (name != null) {
                id = R.id.tag_icon;
                ImageView tagIcon = ViewBindings.findChildViewById(rootView, R.id.tag_icon);
                if (tagIcon != null) {
                    id = R.id.tag_name;
                    TextView tagName = ViewBindings.findChildViewById(rootView, R.id.tag_name);
                    if (tagName != null) {
                        // Only reached with all four children present; the root view must be a
                        // ConstraintLayout for this cast to succeed.
                        return new LayoutBookStoreS6BookBinding((ConstraintLayout) rootView, cover, name, tagIcon, tagName);
                    }
                }
            }
        }
        // This path runs whenever any lookup returns null, and the message gives the resource name
        // of that lookup's id.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
