/*
 * Binds the layout_book_store_s2_item layout: a ConstraintLayout root holding a RoundedImageView
 * under the cover id. inflate and inflateAttach build the tree and hand it to bind, which finds
 * cover and wraps both views, or throws when cover is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutBookStoreS2ItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundedImageView cover;

    public LayoutBookStoreS2ItemBinding(@NonNull ConstraintLayout root,
            @NonNull RoundedImageView cover) {
        this.root = root;
        this.cover = cover;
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
    public static LayoutBookStoreS2ItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreS2ItemBinding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only shapes the layout params here; the view joins root below only when
        // attachToRoot is true, and then root must not be null.
        View rootView = inflater.inflate(R.layout.layout_book_store_s2_item, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreS2ItemBinding bind(@NonNull View rootView) {
        // With a single required child there is no id tracker; the error message names cover
        // directly.
        RoundedImageView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
        if (cover == null) {
            NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cover)));
            throw ex;
        }
        // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
        return new LayoutBookStoreS2ItemBinding((ConstraintLayout) rootView, cover);
    }
}
