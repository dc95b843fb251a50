/*
 * Binds one tab item layout whose root is a TabView holding an image and a title. inflate ends in
 * bind, which looks up the image id and then the title id. It builds the binding only when both
 * exist, and otherwise throws with the resource name of the first missing id. The root must be a
 * TabView.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.TabView;

public final class LayoutTabGroupItemBinding implements ViewBinding {
    /**
     * Root of the item, returned by getRoot and typed as TabView, so callers get it without
     * casting.
     */
    @NonNull
    public final TabView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView title;

    public LayoutTabGroupItemBinding(@NonNull TabView rootView, @NonNull ImageView imageView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.title = title;
    }

    @Override
    @NonNull
    public TabView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until the caller adds it
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_tab_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabGroupItemBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a TabView, checked only after
            // both children were found.
            return new LayoutTabGroupItemBinding(
                    (TabView) rootView, imageView, title);
        }
        // If imageView is found but title is not, id holds R.id.title and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
