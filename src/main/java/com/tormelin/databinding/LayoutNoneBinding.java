/*
 * Wraps the view tree of layout_none in a holder with typed fields for its LinearLayout root, an
 * ImageView and a TextView. The inflate overloads create the tree and delegate to bind, which
 * looks both children up by id and fails fast with the name of the first one it cannot find. The
 * fields are final and set once, so a holder always refers to the tree it was bound from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutNoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView noneText;

    public LayoutNoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView noneText) {
        this.rootView = rootView;
        this.image = image;
        this.noneText = noneText;
    }

    /**
     * Returns the same reference as getRoot, keeping the concrete LinearLayout type.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; attaching happens through addView only when attachToParent is
     * true, so the root passed to bind is always the inflated view and not the parent.
     */
    @NonNull
    public static LayoutNoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutNoneBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Each step stores the id before searching, so a break leaves id naming the view that
            // was not found. For example, when img exists but none does, id ends as R.id.none.
            id = R.id.img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.none;
            TextView noneText = ViewBindings.findChildViewById(rootView, id);
            if (noneText == null) {
                break missingId;
            }

            return new LayoutNoneBinding((LinearLayout) rootView, image, noneText);
        }
        // The message has the form "Missing required view with ID: " followed by the full resource
        // name, such as a name ending in id/img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
