package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose tags come from a FlowAdapter; a click on a tag goes to the tag listener with
 * the tag's position and item.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener<T> {
        boolean onTagClick(View view, int position, T item, FlowLayout parent);
    }

    public FlowAdapter adapter;

    public OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowAdapter getAdapter() {
        return adapter;
    }

    /** Replaces all tags by the adapter's views. */
    @SuppressWarnings("unchecked")
    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            if (tag == null) {
                continue;
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, item, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
}
