/*
 * Binds a list of ProtocolData.HotProblemRepInfo items to views inflated from sms_quick_tip, one
 * holder per view. Each view shows the item's name and a red dot when the item carries a red
 * notice.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.recycle.DrawableUtils;

public class SamsQuickTipAdapter extends AbsRecycleViewAdapter<ProtocolData.HotProblemRepInfo, SamsQuickTipAdapter.ViewHolder> {
	public SamsQuickTipAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder createAbsViewHolder(ViewGroup viewGroup, int i) {
		return new ViewHolder(inflate(R.layout.sms_quick_tip));
	}

	/**
	 * The int argument is ignored, so this behaves like the one-argument constructor.
	 */
	public SamsQuickTipAdapter(Context context, int i) {
		super(context);
	}

	public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.HotProblemRepInfo> {
		public TextView text;
		public View redDot;

		public ViewHolder(View itemView) {
			super(itemView, 0);
			text = (TextView) itemView.findViewById(R.id.text);
			redDot = itemView.findViewById(R.id.red);

			// The background is built once per holder, from white, transparent, 0 and a 10dp
			// value, and is applied through ViewCompat.
			Drawable drawable = DrawableUtils.createDrawable(itemView.getContext(), Color.WHITE, Color.TRANSPARENT, 0, AppUtils.dpToPxPlain(10.0F));
			ViewCompat.setBackground(text, drawable);
		}

		@Override
		public void bindData(ProtocolData.HotProblemRepInfo data, int position) {
			text.setText(data.name);
			// The dot uses GONE rather than INVISIBLE, so it takes no space when there is no
			// notice.
			redDot.setVisibility(data.isRedNotice ? View.VISIBLE : View.GONE);
		}
	}
}
