/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, with no child lookups.
 * inflate creates the view from the layout resource and bind just checks the root and casts it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutBookStoreA4BookTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public LayoutBookStoreA4BookTagBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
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
    public static LayoutBookStoreA4BookTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA4BookTagBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_book_store_a4_book_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA4BookTagBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would be stored in the
        // non-null field; the exception message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new LayoutBookStoreA4BookTagBinding((ConstraintLayout) rootView);
    }
}
