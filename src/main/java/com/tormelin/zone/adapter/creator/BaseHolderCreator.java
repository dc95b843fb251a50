/*
 * Template for creators that inflate one layout per row and cache a typed holder in the view's
 * tag. getView either reuses the holder from a recycled view or inflates layoutId and asks the
 * subclass for a new holder. It then has the subclass fill the holder from the item and finally
 * notifies the inherited listeners with the bound view.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.zone.adapter.StyleItem;

public abstract class BaseHolderCreator<T extends ChannelUtils, D extends StyleItem> extends
		BaseCreator<D> {

	public BaseHolderCreator() {
		super();
	}

	public BaseHolderCreator(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public View getView(Context context, IDrawablePullover drawablePullover, D item,
			View convertView, ViewGroup parent) {
		T holder = null;
		// A recycled view is reused only when its tag is a ChannelUtils; a view tagged with
		// anything else, or untagged, is inflated again from scratch.
		if (convertView != null && convertView.getTag() instanceof ChannelUtils) {
			holder = (T) convertView.getTag();
		} else {
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it to the parent; the adapter adds it.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = createHolder(context, convertView);
			convertView.setTag(holder);
		}

		this.bindHolder(holder, item, drawablePullover, context);

		// Listeners run after bindHolder, so they see the view already filled with this item's
		// data.
		this.notifyListeners(convertView, item);

		return convertView;
	}

	public abstract T createHolder(Context context, View conView);

	public abstract void bindHolder(T holder, D item, IDrawablePullover drawablePullover,
			Context context);
}
