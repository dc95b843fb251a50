/*
 * Builds a divider row for portal style 67 items and sets its height and background from the
 * item's lineType.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;

import app.data.AppUtils;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;

public class Style67ItemCreator extends BaseHolderCreator<Style67ItemCreator.Style67Holder, FormChild> {
	public static class Style67Holder implements Holder {
		public View divider;
	}

	public Style67ItemCreator() {
		super(R.layout.style67_item_layout);
	}

	@Override
	public Style67Holder createHolder(Context context, View view) {
		Style67Holder holder = new Style67Holder();
		holder.divider = view.findViewById(R.id.divider);
		return holder;
	}

	@Override
	public void bindHolder(Style67Holder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {
		ProtocolData.PortalItem_Style67 data = null;
		try {
			// If the first child is missing or is not a PortalItem_Style67, the exception is
			// caught and data stays null. The method then returns, and the view keeps its earlier
			// look.
			if (item instanceof FormChild) {
				data = (ProtocolData.PortalItem_Style67) item.children.get(0);
			}
		}
		catch (Throwable throwable) {
			throwable.getMessage();
		}

		if (data == null) {
			return;
		}

		// lineType 1 gives a 1-pixel line with the repeating line drawable; any other value gives
		// a 7 dp band with the portal divider background. The height is written into the existing
		// layout params without calling setLayoutParams.
		holder.divider.getLayoutParams().height = data.lineType == 1 ? 1 : AppUtils.dpToPxPlain(7f);
		holder.divider.setBackgroundResource(data.lineType == 1 ? R.drawable.line_row_new_style_repeat : R.drawable.portal_out_divider_bg);
	}
}
