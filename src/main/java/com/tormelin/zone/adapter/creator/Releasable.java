/*
 * Contract for an object that builds or reuses a list item view from data and an old view. It
 * takes a list view, a key and tagged extras, notifies registered listeners, and can be destroyed.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tormelin.common.data.IDrawablePullover;

public interface Releasable<D> {

    void setListView(ListView listView);

    void setKey(String key);

    void setExtra(int tag, Object extraData);

    View createView(Context context, IDrawablePullover citem, D data, View oldView, ViewGroup parent);

    interface Listener {
        void onNotify(View view, Object param);
    }

    void destroy();

    void addListener(Listener listener);

    Class<Listener> getListenerClass(String param);
}
