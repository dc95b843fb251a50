/*
 * Supplies one list row per chapter task. getView creates a row through the subclass's
 * createHolder on first use and stores the holder in the row view's tag. On recycled rows it takes
 * the holder back from that tag, so every row calls bind with the item at its position.
 */
package com.tormelin.realvoice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import norvorio.ChapterTask;

import com.tormelin.zone.adapter.DataAdapter;

import java.util.List;

public abstract class BaseChapterAdapter<T> extends DataAdapter<ChapterTask<T>> {
    public BaseChapterAdapter(Context context) {
        super(context, null);
    }

    public BaseChapterAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Does nothing here; a subclass that wires row controls overrides it to keep the listener.
     */
    public void setClickListener(View.OnClickListener listener) {

    }

    public abstract class ViewHolder<T> {
        public abstract void bind(ChapterTask<T> data);

        public abstract View getItemView();
    }

    public abstract ViewHolder<T> createHolder();

    @Override
    public View getView(int positon, View view, ViewGroup viewgroup) {
        ViewHolder<T> holder = null;
        if (view == null) {
            holder = createHolder();
            view = holder.getItemView();
            view.setTag(holder);
        } else {
            holder = (ViewHolder<T>) view.getTag();
        }
        holder.bind((ChapterTask<T>) getItem(positon));
        return view;
    }
}
