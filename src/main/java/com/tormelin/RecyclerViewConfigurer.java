/*
 * Tunes RecyclerView lists as a ViewTransformer2 for RecyclerView: transform hands each list to
 * configureRecyclerView. The list with id shelf_list gets RecyclerViewHelper.setMaxRecycledViews2
 * with 5 and 24, and every other list has its item animator cleared.
 */
package com.tormelin;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.localize.ViewTransformer2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecyclerViewConfigurer implements ViewTransformer2<RecyclerView> {
    {
        reportedIds = new HashSet<String>();
    }

    /**
     * Starts empty and is returned as the attribute names; nothing in this class adds to it.
     */
    public Set<String> reportedIds;

    public static void configureRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView.getId() == R.id.shelf_list) {
            RecyclerViewHelper.setMaxRecycledViews2(recyclerView, 5, 24);
        } else {
            RecyclerViewHelper.clearItemAnimator(recyclerView);
        }
    }

    @Override
    public Class<RecyclerView> getViewClass() {
        return RecyclerView.class;
    }

    @Override
    public Set<String> getAttributeNames() {
        return reportedIds;
    }

    @Override
    public void transform(@NonNull RecyclerView view, @NonNull Map<String, Integer> attrs) {
        final RecyclerView recyclerView = view;
        configureRecyclerView(recyclerView);
    }
}
