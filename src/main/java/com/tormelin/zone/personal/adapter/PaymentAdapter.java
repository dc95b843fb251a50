/*
 * Lists purchase records (BuyItem) in a ListView-style widget. setEntryList sets the backing list,
 * and getCount and getItem read it. getView reuses a row tagged with PaymentViewHolder or inflates
 * meta_payment_item. It then shows the book name, sub name, price with highlighted numbers and pay
 * time, and shows the more arrow only when the item has an actionUrl.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

import app.util.ResourceExtractor;

public class PaymentAdapter extends SuperAdapter {
	private ArrayList<ProtocolData.BuyItem> entryList;
	private Activity activity;

	public PaymentAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show up in the rows.
	 */
	public void setEntryList(ArrayList<ProtocolData.BuyItem> entryList) {
		this.entryList = entryList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return entryList != null ? entryList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return entryList != null ? entryList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentViewHolder holder = null;
		if (convertView != null) {
			Object object = convertView.getTag();
			// Only a tag of this holder type marks the view as reusable; anything else leads to a
			// fresh inflate.
			if (object != null && object instanceof PaymentViewHolder) {
				holder = (PaymentViewHolder) object;
			}
		}
		if (holder == null) {
			convertView = View.inflate(activity,
					R.layout.meta_payment_item, null);
			convertView.setBackgroundResource(R.drawable.list_selector);
			holder = new PaymentViewHolder();
			convertView.setTag(holder);

			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			holder.direction = (TextView) convertView
					.findViewById(R.id.direction);
			holder.cost = (TextView) convertView
					.findViewById(R.id.cost);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);
			holder.more = (View) convertView.findViewById(R.id.more);
		}
		holder.position = position;
		// Records the row's position and its list on the holder; parent is assumed to be an
		// AbsListView.
		holder.absListView = (AbsListView) parent;
		
		ProtocolData.BuyItem mRechangeItem = entryList.get(position);
		// A null entry leaves the row's views as they were, so a recycled row keeps its previous
		// text.
		if(mRechangeItem != null) {
			holder.entry = mRechangeItem;
			
			holder.name.setText(mRechangeItem.bookName);
			holder.direction.setText(mRechangeItem.subName);
			holder.cost.setText(TextViewHelper.highlightNumbersInColor(convertView.getContext(), mRechangeItem.priceString, ResourceExtractor.getColor(R.color.classify_item_font)));
			holder.time.setText(mRechangeItem.payTime);
			// The more arrow is INVISIBLE, still taking up its space, when the item has no
			// actionUrl to open.
			holder.more.setVisibility(TextUtils.isEmpty(
					mRechangeItem.actionUrl) ? View.INVISIBLE: View.VISIBLE);
		}
		
		return convertView;
	}

	public static class PaymentViewHolder extends ViewHolder {
		public TextView name;
		public TextView direction;
		public TextView cost;
		public TextView time;
		public View more;
		public ProtocolData.BuyItem entry;
	}
}
