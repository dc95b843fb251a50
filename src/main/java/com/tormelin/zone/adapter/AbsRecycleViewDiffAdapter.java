/*
 * Applies list and selection changes through DiffUtil instead of a full refresh. The shared
 * DiffCallBack keeps copies of the old and new item lists and the old and new selections.
 * setDataArray and setSelectItem capture the current state, change the base adapter, record the
 * new state, and dispatchDiff computes the diff and dispatches the updates to this adapter. Items
 * are matched and compared by hashCode. Exceptions are sent to ErrorTracker instead of
 * propagating.
 */
package com.tormelin.zone.adapter;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.tormelin.ErrorTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecycleViewDiffAdapter<D, VH extends AbsRecycleViewHolder<D>> extends AbsRecycleViewAdapter<D, VH> implements
        DiffCallback<D> {

    /**
     * Created in the constructor with this adapter as its comparator; it holds the lists used by
     * the next dispatchDiff.
     */
    public DiffCallBack<D> diffCallback;
    /**
     * Selection captured just before a change; it is cleared and refilled each time instead of
     * being replaced.
     */
    public List<D> selectSnapshot = new ArrayList<>();

    public AbsRecycleViewDiffAdapter(Context context) {
        super(context);
        diffCallback = new DiffCallBack<>(this);
    }

    @Override
    public Object getChangePayload(D oldItem, D newItem) {
        return newItem;
    }

    @Override
    public boolean areItemsTheSame(D oldItem, D newItem) {
        // Two distinct items with equal hash codes count as the same item; a null item throws, and
        // that exception is reported by the catch in dispatchDiff or setDataArray.
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(D oldItem, D newItem) {
        return oldItem.hashCode() == newItem.hashCode();
    }

    public void refreshDiff() {
        dispatchDiff(true);
    }

    /**
     * With isInit true, both lists are reset to the current items; with false, the diff uses the
     * lists already stored by setDataArray.
     */
    public void dispatchDiff(boolean isInit) {
        try {
            if (isInit)
                diffCallback.setItems(getItems(), getItems());
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
        } catch (Exception e) {
            ErrorTracker.reportError(e);
        }
    }

    @Override
    public void setDataArray(List<D> items) {
        try {
            // Old items must be read before super.setNewData replaces them, or the diff would
            // compare the new list with itself.
            List<D> old = getItems();
            diffCallback.setItems(old, items);
            // The current selection is read before setNewData and paired with the last snapshot
            // taken by setSelectItem.
            List<D> selectItems = getSelectItems();

            super.setNewData(items, false);
            diffCallback.setSelectItems(selectSnapshot, selectItems);
            dispatchDiff(false);
        } catch (Exception e) {
            ErrorTracker.reportError(e);
        }
    }

    @Override
    public boolean setSelectItem(D item) {
        boolean result = false;
        try {
            // The snapshot is taken before super.setSelectItem changes the selection, so the
            // callback receives the selection from before and after the change.
            selectSnapshot.clear();
            selectSnapshot.addAll(getSelectItems());
            result = super.setSelectItem(item);
            diffCallback.setSelectItems(selectSnapshot, getSelectItems());
        } catch (Exception e) {
            ErrorTracker.reportError(e);
        }
        return result;
    }

    @Override
    public void setSelectItems(List<D> selectItems) {
        super.setSelectItems(selectItems);
    }

    @Override
    public void setSelectPosition(int position) {
        super.setSelectPosition(position);
    }

    @Override
    public void setDataArray(List<D> items, D selectItem) {
        try {
            List<D> old = getItems();
            diffCallback.setItems(old, items);

            selectSnapshot.clear();
            // In this overload the selection is changed before the data is replaced, the reverse
            // of the one-argument setDataArray.
            selectSnapshot.addAll(getSelectItems());
            super.setSelectItem(selectItem);
            super.setNewData(items, false);
            diffCallback.setSelectItems(selectSnapshot, getSelectItems());
        } catch (Exception e) {
            ErrorTracker.reportError(e);
        }
        // This sits outside the try, so the diff is still dispatched when preparing the lists
        // threw partway.
        dispatchDiff(false);
    }
}
