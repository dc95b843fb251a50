/*
 * Lists recently bought books (RecentConsumBook) in the same way as PaymentAdapter, but with the
 * meta_payment_item_ebase layout. Each row shows a cover loaded by ImageLoader2, the title, the
 * consumption info with its numbers highlighted in a fixed pink, and the last purchase time as a
 * relative date. After binding, every row is tagged for click tracking with its bookId under the
 * purchase-record position id.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import tracking.ClickTrackUtils;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;

import analytics.TrackingConstants;

import java.util.ArrayList;

public class PaymentEBaseAdapter extends SuperAdapter {
	/**
	 * Backing list set by setEntryList; null means an empty list.
	 */
	private ArrayList<ProtocolData.RecentConsumBook> entryList;
	private Activity activity;

	public PaymentEBaseAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setEntryList(ArrayList<ProtocolData.RecentConsumBook> entryList) {
		this.entryList = entryList;
	}

	@Override
	public int getCount() {
		// Zero rows while no list has been set.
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
			// A view whose tag is not this holder type is not reused; a new row is inflated.
			if (object != null && object instanceof PaymentViewHolder) {
				holder = (PaymentViewHolder) object;
			}
		}
		if (holder == null) {
			convertView = View.inflate(activity,
					R.layout.meta_payment_item_ebase, null);
			convertView.setBackgroundResource(R.drawable.list_selector);
			holder = new PaymentViewHolder();
			convertView.setTag(holder);

			holder.book_cover = (RoundedImageView) convertView
					.findViewById(R.id.book_cover);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.consume_info = (TextView) convertView
					.findViewById(R.id.consume_info);
			holder.time = (TextView) convertView.findViewById(R.id.time);
		}
		holder.position = position;
		// Stores the row's position and the enclosing AbsListView on the holder; the cast requires
		// the parent to be an AbsListView.
		holder.absListView = (AbsListView) parent;

		ProtocolData.RecentConsumBook mRechangeItem = entryList.get(position);
		// For a null entry the row's views keep whatever the recycled row showed before.
		if (mRechangeItem != null) {
			holder.entry = mRechangeItem;
			ImageLoader2.loadImage(holder.book_cover, mRechangeItem.img, null);
			holder.name.setText(mRechangeItem.title);
			holder.consume_info.setText(TextViewHelper.highlightNumbersInColor(activity,
					mRechangeItem.consumInfo, Color.parseColor("#e94ca0")));
			holder.time.setText(AppUtils.formatDateRelative(mRechangeItem.lastConsumTime));
		}

		// Runs for every row: a null entry is tracked with an empty id, otherwise with the bookId
		// as a string.
		ClickTrackUtils.bindTrackData(convertView,mRechangeItem==null?"":String.valueOf(mRechangeItem.bookId),TrackingConstants.purchaseRecord.positionId);

		return convertView;
	}

	/**
	 * Caches the ebase row's views and the entry currently bound to them.
	 */
	public static class PaymentViewHolder extends ViewHolder {
		public RoundedImageView book_cover;
		public TextView name;
		public TextView consume_info;
		public TextView time;
		public ProtocolData.RecentConsumBook entry;
	}
}
