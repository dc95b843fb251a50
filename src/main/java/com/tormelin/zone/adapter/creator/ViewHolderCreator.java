package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tormelin.common.data.IDrawablePullover;

/**
 * Builds and binds the row view of one style type of a store page; the list adapter keeps one creator
 * per style type and hands it each row of that type.
 */
public interface ViewHolderCreator<T> {

    /** Told each time a row view is bound to its data. */
    interface ItemEventListener {
        void onViewBound(View view, Object data);
    }

    View getView(Context context, IDrawablePullover pullover, T item, View convertView, ViewGroup parent);

    void setExtra(int index, Object value);

    void setListView(ListView listView);

    void setKey(String key);

    void addListener(ItemEventListener listener);

    Class<ItemEventListener> getListenerClass(String componentName);

    void destroy();
}
