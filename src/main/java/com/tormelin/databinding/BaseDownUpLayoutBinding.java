/*
 * Binds base_down_up_layout, whose FrameLayout root is exposed twice, as rootView and as
 * rootFrame, alongside a child FrameLayout with ID main_layout. inflate creates the layout and
 * delegates to bind, which takes the root by cast and the child by ID lookup.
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

public final class BaseDownUpLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Same object as rootView, because bind fills both from the root passed in.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final FrameLayout mainLayout;

    public BaseDownUpLayoutBinding(@NonNull FrameLayout rootView,
                                   @NonNull FrameLayout rootFrame,
                                   @NonNull FrameLayout mainLayout) {
        this.rootView = rootView;
        this.rootFrame = rootFrame;
        this.mainLayout = mainLayout;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseDownUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseDownUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_down_up_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseDownUpLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken by cast because findChildViewById searches only the root's descendants and
            // cannot return the root itself. A root that is not a FrameLayout throws
            // ClassCastException here, before any ID lookup.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.main_layout;
            FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            // main_layout is the only lookup, so the error path always reports that ID.
            if (mainLayout == null) {
                break missingId;
            }

            return new BaseDownUpLayoutBinding((FrameLayout) rootView, rootFrame, mainLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
