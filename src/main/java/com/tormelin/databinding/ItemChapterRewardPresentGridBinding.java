/*
 * Binds the item_chapter_reward_present_grid layout, whose whole tree is a single GridView. bind
 * looks up no children: the root view is cast and used both as the root and as the grid. Both
 * fields therefore refer to the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class ItemChapterRewardPresentGridBinding implements ViewBinding {
    @NonNull
    public final GridView rootLayout;

    @NonNull
    public final GridView gridView;

    /**
     * Both arguments are the same view when built by bind below.
     */
    public ItemChapterRewardPresentGridBinding(@NonNull GridView rootLayout,
        @NonNull GridView gridView) {
        this.rootLayout = rootLayout;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public GridView getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemChapterRewardPresentGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChapterRewardPresentGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view by hand when attachToParent is true. A
        // null parent in that case throws at addView.
        View root = inflater.inflate(R.layout.item_chapter_reward_present_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChapterRewardPresentGridBinding bind(@NonNull View rootView) {
        // An explicit null check, since there is no child lookup that would fail first for a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the grid. A root of any other type throws ClassCastException instead
        // of the missing-view exception the other bindings use.
        GridView gridView = (GridView) rootView;

        return new ItemChapterRewardPresentGridBinding((GridView) rootView, gridView);
    }
}
