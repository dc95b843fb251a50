package com.tormelin.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is one header row followed by its item rows. Subclasses
 * give the sections; the flat list positions are mapped onto (section, position in section) here.
 */
public abstract class SectionListAdapter<T> extends BaseAdapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract T getSectionItem(int section, int position);

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract long getSectionItemId(int section, int position);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getSectionItemView(int section, int position, View convertView, ViewGroup parent);

    /** The item at a position inside a section, as a section click reports it. */
    public T getItemAt(int position, int section) {
        return getSectionItem(section, position);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0, n = getSectionCount(); i < n; i++) {
            count += 1 + getSectionItemCount(i);
        }
        return count;
    }

    /** The section of a flat list position. */
    public int getSectionForPosition(int position) {
        for (int i = 0, n = getSectionCount(); i < n; i++) {
            int size = 1 + getSectionItemCount(i);
            if (position < size) {
                return i;
            }
            position -= size;
        }
        return -1;
    }

    /** The index inside its section of a flat list position; -1 for a header row. */
    public int getPositionInSection(int position) {
        for (int i = 0, n = getSectionCount(); i < n; i++) {
            int size = 1 + getSectionItemCount(i);
            if (position < size) {
                return position - 1;
            }
            position -= size;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int inSection = getPositionInSection(position);
        return inSection < 0 ? null : getSectionItem(getSectionForPosition(position), inSection);
    }

    @Override
    public long getItemId(int position) {
        int inSection = getPositionInSection(position);
        return inSection < 0 ? 0 : getSectionItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSection(position);
        return inSection < 0 ? getSectionHeaderView(section, convertView, parent)
                : getSectionItemView(section, inSection, convertView, parent);
    }
}
