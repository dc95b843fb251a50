/*
 * Binds the welfare_item_book_store layout, whose only exposed view is its FrameLayout root; no
 * children are looked up by ID. bind therefore just wraps the given view, and the inflate
 * overloads inflate the layout and pass it to bind.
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

public final class WelfareItemBookStoreBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public WelfareItemBookStoreBinding(@NonNull FrameLayout frameLayout) {
        this.rootLayout = frameLayout;
    }

    @NonNull
    public static WelfareItemBookStoreBinding bind(@NonNull View view) {
        // A null view gives a NullPointerException with the message rootView. A non-null view that
        // is not a FrameLayout fails the cast.
        if (view != null) {
            return new WelfareItemBookStoreBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static WelfareItemBookStoreBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareItemBookStoreBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is not attached during inflation, so bind receives the FrameLayout root
        // rather than the parent.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_item_book_store, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
