/*
 * Wraps the vip books layout, whose root is a FrameLayout, in a binding that exposes only that
 * root. Both inflate overloads inflate the layout and pass its root to bind, which checks it for
 * null and casts it, with no child lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutVipBooksBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public LayoutVipBooksBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static LayoutVipBooksBinding bind(@NonNull View view) {
        // A null view fails here with the parameter name as the message, before the cast below is
        // reached.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than FrameLayout throws ClassCastException here.
        return new LayoutVipBooksBinding((FrameLayout) view);
    }

    @NonNull
    public static LayoutVipBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipBooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is passed only so its layout params apply, and attaching is done by hand
        // below, so attachToRoot true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_vip_books, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
