/*
 * A DiffUtil callback that keeps its own copies of an old and a new item list and hands each item
 * comparison and payload to a DiffCallback comparator. Callers refill the lists with setItems
 * before each diff, and setSelectItems stores old and new selection copies next to them. Positions
 * passed in by DiffUtil index into the copied lists.
 */
package com.tormelin.zone.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public class DiffCallBack<T> extends DiffUtil.Callback {

    /**
     * Raw-typed, so it accepts items of type T without a cast.
     */
    public DiffCallback diffAdapter;

    /**
     * These final lists are cleared and refilled but never replaced.
     */
    public final List<T> oldItems = new ArrayList<>();
    public final List<T> newItems = new ArrayList<>();
    public final List<T> oldSelectItems = new ArrayList<>();
    public final List<T> newSelectItems = new ArrayList<>();

    public DiffCallBack(DiffCallback<T> diffAdapter) {
        // Null lists give an empty old list and an empty new list.
        this(null, null, diffAdapter);
    }

    public DiffCallBack(List<T> oldData, List<T> newData, DiffCallback<T> diffAdapter) {
        setItems(oldData, newData);
        this.diffAdapter = diffAdapter;
    }

    /**
     * A null argument means an empty list; for example, setItems(null, [a, b]) gives sizes 0 and
     * 2, so DiffUtil reports two insertions.
     */
    public void setItems(List<T> oldItems, List<T> newItems) {
        this.oldItems.clear();

        if (oldItems != null) {
            this.oldItems.addAll(oldItems);
        }

        this.newItems.clear();

        if (newItems != null) {
            this.newItems.addAll(newItems);
        }
    }

    /**
     * The previous contents are always cleared first, so a null argument empties that side.
     */
    public void setSelectItems(List<T> oldItems, List<T> newItems) {
        this.oldSelectItems.clear();

        if (oldItems != null) {
            this.oldSelectItems.addAll(oldItems);
        }

        this.newSelectItems.clear();

        if (newItems != null) {
            this.newSelectItems.addAll(newItems);
        }
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        T oldItem = oldItems.get(oldPosition);
        T newItem = newItems.get(newPosition);
        return diffAdapter.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Contents are compared by the adapter, so a matched item can report a content change.
        T oldItem = oldItems.get(oldPosition);
        return diffAdapter.areContentsTheSame(oldItem, newItems.get(newPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldPosition, int newPosition) {
        T oldItem = oldItems.get(oldPosition);
        T newItem = newItems.get(newPosition);
        // The adapter decides the payload that is passed to the bind call of a changed row.
        return diffAdapter.getChangePayload(oldItem, newItem);
    }
}
