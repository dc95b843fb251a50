/*
 * Binds the layout_book_store_vip_layout layout. Unlike its siblings, its root is a FrameLayout,
 * which holds an AsyncViewStub under the content id. inflate and inflateAttach build the tree from
 * R.layout.layout_book_store_vip_layout and pass it to bind. bind wraps the root and content, or
 * throws when content is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreVipLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AsyncViewStub content;

    public LayoutBookStoreVipLayoutBinding(@NonNull FrameLayout root,
            @NonNull AsyncViewStub content) {
        this.root = root;
        this.content = content;
    }

    /**
     * Returns the same object as getRoot, but typed as FrameLayout so callers can use FrameLayout
     * methods without a cast.
     */
    public @NonNull
    FrameLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutBookStoreVipLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreVipLayoutBinding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater uses root only for layout params; addView below attaches the view only when
        // attachToRoot is true.
        View rootView = inflater.inflate(R.layout.layout_book_store_vip_layout, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreVipLayoutBinding bind(@NonNull View rootView) {
        // With one required child there is no id tracker; a null result goes straight to the
        // exception naming content.
        AsyncViewStub content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
            throw ex;
        }
        // Here the cast is to FrameLayout, so a root of any other type throws ClassCastException.
        return new LayoutBookStoreVipLayoutBinding((FrameLayout) rootView, content);
    }
}
