package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections (a SectionListAdapter's): clicks and long clicks are told as a header click
 * or as an item click with its section and its place in that section.
 */
public class PinnedHeaderListView extends ListView {

    public interface SectionClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int position, int section, long id);
    }

    public interface SectionLongClickListener {
        boolean onHeaderLongClick(AdapterView<?> parent, View view, int position, long id);

        boolean onSectionLongClick(AdapterView<?> parent, View view, int position, int section, long id);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private SectionListAdapter<?> sections() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof SectionListAdapter ? (SectionListAdapter<?>) adapter : null;
    }

    public void setOnItemClickListener(final SectionClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> {
            SectionListAdapter<?> adapter = sections();
            int flat = position - getHeaderViewsCount();
            if (adapter == null || flat < 0 || adapter.isSectionHeader(flat)) {
                listener.onHeaderClick(parent, view, position, id);
            } else {
                listener.onSectionClick(parent, view, adapter.getPositionInSection(flat),
                        adapter.getSectionForPosition(flat), id);
            }
        });
    }

    public void setOnItemLongClickListener(final SectionLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            SectionListAdapter<?> adapter = sections();
            int flat = position - getHeaderViewsCount();
            if (adapter == null || flat < 0 || adapter.isSectionHeader(flat)) {
                return listener.onHeaderLongClick(parent, view, position, id);
            }
            return listener.onSectionLongClick(parent, view, adapter.getPositionInSection(flat),
                    adapter.getSectionForPosition(flat), id);
        });
    }
}
