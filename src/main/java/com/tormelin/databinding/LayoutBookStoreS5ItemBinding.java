/*
 * Wraps the layout_book_store_s5_item layout: a ConstraintLayout root with six children found by
 * id. bg and cover_bg are held as plain View, cover as RotateImageView, msg and name as TextView,
 * and tags as DisableTouchRecyclerView. inflate and inflateAttach produce the tree from
 * R.layout.layout_book_store_s5_item and hand it to bind. bind walks the six ids in a fixed order
 * and builds the binding only if every child is present.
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
import com.tormelin.widgets.RotateImageView;

public final class LayoutBookStoreS5ItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed only as View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View bg;

    @NonNull
    public final RotateImageView cover;

    /**
     * Like bg, held as a plain View.
     */
    @NonNull
    public final View coverBg;

    @NonNull
    public final TextView msg;

    @NonNull
    public final TextView name;

    @NonNull
    public final DisableTouchRecyclerView tags;

    public LayoutBookStoreS5ItemBinding(@NonNull ConstraintLayout root, @NonNull View bg,
            @NonNull RotateImageView cover, @NonNull View coverBg, @NonNull TextView msg,
            @NonNull TextView name, @NonNull DisableTouchRecyclerView tags) {
        this.root = root;
        this.bg = bg;
        this.cover = cover;
        this.coverBg = coverBg;
        this.msg = msg;
        this.name = name;
        this.tags = tags;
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
    public static LayoutBookStoreS5ItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS5ItemBinding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent gives the new view its layout params; the view joins root only through the
        // addView call below, so root must be non-null when attachToRoot is true.
        View rootView = inflater.inflate(R.layout.layout_book_store_s5_item, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS5ItemBinding bind(@NonNull View rootView) {
        // Lookup order is bg, cover, cover_bg, msg, name, tags, and id is updated before each
        // step. With the first three found and msg missing, id stays at R.id.msg, and the
        // remaining lookups are skipped.
        int id = R.id.bg;
        View bg = ViewBindings.findChildViewById(rootView, R.id.bg);
        if (bg != null) {
            id = R.id.cover;
            RotateImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
            if (cover != null) {
                id = R.id.cover_bg;
                View coverBg = ViewBindings.findChildViewById(rootView, R.id.cover_bg);
                if (coverBg != null) {
                    id = R.id.msg;
                    TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
                    if (msg != null) {
                        id = R.id.name;
                        TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
                        if (name != null) {
                            id = R.id.tags;
                            DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, R.id.tags);
                            if (tags != null) {
                                // All six children are present here; the root is cast to
                                // ConstraintLayout, and any other root type throws
                                // ClassCastException.
                                return new LayoutBookStoreS5ItemBinding((ConstraintLayout) rootView, bg, cover, coverBg, msg, name, tags);
                            }
                        }
                    }
                }
            }
        }
        // The exception text ends with the resource name of the first missing child, so a
        // maintainer can tell which id is absent from the layout.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
