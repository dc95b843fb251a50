/*
 * Binds the two required children of layout_app_score_tag, an image with id icon_refresh and a
 * text view with id tag_name, plus the ConstraintLayout root. inflate builds the layout and calls
 * bind. bind finds both children and then calls the constructor, or throws a NullPointerException
 * naming the first id it could not find.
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

public final class LayoutAppScoreTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconRefresh;

    @NonNull
    public final TextView tagName;

    public LayoutAppScoreTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView iconRefresh, @NonNull TextView tagName) {
        this.rootLayout = rootView;
        this.iconRefresh = iconRefresh;
        this.tagName = tagName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutAppScoreTagBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // The lookups run in order. If icon_refresh is absent, id stays R.id.icon_refresh at the
        // break, and tag_name is not checked.
        missingId: {
            id = R.id.icon_refresh;
            ImageView iconRefresh = ViewBindings.findChildViewById(rootView, id);
            if (iconRefresh == null) {
                break missingId;
            }

            id = R.id.tag_name;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout. Any other type throws
            // ClassCastException here, after both children were found.
            return new LayoutAppScoreTagBinding((ConstraintLayout) rootView, iconRefresh, tagName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutAppScoreTagBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root keeps no container layout parameters and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAppScoreTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind. The parent is
        // attached below only on request, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_app_score_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
