package com.tormelin.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import wheeladapter.ArrayWheelAdapter;
import wheellistener.WheelListener;

/**
 * A wheel of the items of an {@link ArrayWheelAdapter}: a {@link PickerView} that tells its
 * changing listeners the old and the new item when the current item changes, by a gesture or by
 * {@link #setCurrentItem}.
 */
public class WheelView extends PickerView {

    private final List<WheelListener> changingListeners = new ArrayList<>();
    private int visibleItems = 5;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
            labels.add(String.valueOf(adapter.getItemText(i)));
        }
        setData(labels);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return getSelectedPosition();
    }

    public void setCurrentItem(int index) {
        int old = getSelectedPosition();
        setSelected(index);
        if (getSelectedPosition() != old) onItemSelected(old);
    }

    /** Draws the drawable resId over the wheel (its selection frame). */
    public void setWheelForeground(int resId) {
        setForeground(androidx.core.content.ContextCompat.getDrawable(getContext(), resId));
    }

    public void addChangingListener(WheelListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelListener listener) {
        changingListeners.remove(listener);
    }

    @Override
    protected void onItemSelected(int oldIndex) {
        super.onItemSelected(oldIndex);
        int current = getSelectedPosition();
        if (current == oldIndex) return;
        for (WheelListener listener : changingListeners) listener.onChanged(this, oldIndex, current);
    }
}
