/*
 * Wraps the layout_book_store_tab_item layout: a ConstraintLayout root holding a plain View under
 * state and a TextView under tab. inflate and inflateAttach build the tree and hand it to bind.
 * bind checks state first and then tab, and returns a binding only when both exist. Otherwise it
 * throws with the name of the missing id.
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

public final class LayoutBookStoreTabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Held only as a View, so nothing beyond View methods is exposed for it.
     */
    @NonNull
    public final View state;

    @NonNull
    public final TextView tab;

    public LayoutBookStoreTabItemBinding(@NonNull ConstraintLayout root, @NonNull View state,
            @NonNull TextView tab) {
        this.root = root;
        this.state = state;
        this.tab = tab;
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
    public static LayoutBookStoreTabItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreTabItemBinding inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params only; attachment to root is done in the following
        // lines and needs a non-null root.
        View rootView = inflater.inflate(R.layout.layout_book_store_tab_item, root, false);
        if (attachToRoot)
            root.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static LayoutBookStoreTabItemBinding bind(@NonNull View rootView) {
        // id starts at state; if state is found but tab is not, id has moved to R.id.tab and the
        // message names tab.
        int id = R.id.state;
        View state = ViewBindings.findChildViewById(rootView, R.id.state);
        if (state != null) {
            id = R.id.tab;
            TextView tab = ViewBindings.findChildViewById(rootView, R.id.tab);
            if (tab != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                return new LayoutBookStoreTabItemBinding((ConstraintLayout) rootView, state, tab);
            }
        }
        // The resource name of the first missing child goes into the exception text.
        NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw ex;
    }
}
