/*
 * Base for the row-view creators in this package. It keeps per-creator settings supplied through
 * the ViewHolderCreator setters: layout id, list view, key and int-indexed extras. It also keeps a
 * list of item listeners. Subclasses build and bind the row view, then call notifyListeners so
 * that each registered listener receives onViewBound with the finished view and its item.
 */
package com.tormelin.zone.adapter.creator;

import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.tormelin.zone.adapter.creator.ViewHolderCreator.ItemEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseCreator<T> implements ViewHolderCreator<T> {

	/**
	 * Layout resource that BaseHolderCreator inflates when it cannot reuse a convertView; 0 until
	 * a constructor or setLayoutId sets it.
	 */
	public int layoutId;

	public ArrayList<ItemEventListener> listeners = new ArrayList<ItemEventListener>();

	/**
	 * Values are keyed by caller-chosen int indices; getExtra returns null for an index that was
	 * never set.
	 */
	public SparseArray<Object> extras = new SparseArray<Object>();

	public HashMap<String,Class<ItemEventListener>> classMap = new HashMap<String, Class<ItemEventListener>>();

	public ListView listView;
	public String key;

	/**
	 * Starts at -1, which no list position uses.
	 */
	public int lastPosition = -1;


	public static final boolean DEBUG_ENABLED = false;

	public final void init() {
	}

	@Override
	public void setExtra(int index, Object value) {
		extras.put(index, value);
	}

	@Override
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public void addListener(ItemEventListener listener) {
		// Null listeners are dropped here, so the loop in notifyListeners never calls through a
		// null entry.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public Class<ItemEventListener> getListenerClass(String componentName) {

		// HashMap lookup, so an unknown componentName yields null rather than an exception.
		return classMap.get(componentName);
	}
	
	@Override
	public void destroy() {

	}

	public void notifyListeners(View conView, Object obj) {
		for (ViewHolderCreator.ItemEventListener listener : listeners) {
			listener.onViewBound(conView, obj);
		}
	}

	public Object getExtra(int index) {
		return extras.get(index);
	}
	
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
}
